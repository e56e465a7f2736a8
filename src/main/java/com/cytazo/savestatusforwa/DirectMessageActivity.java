/*
 * Screen for opening a chat with a typed phone number. The spinner's selection listener turns the
 * chosen country entry into a "+digits" dialing code in countryText. Each of the two buttons joins
 * that text with the typed number into an smsto: URI and sends it to its own package. Each button
 * first checks that its package is installed; if it is not, the button opens that package's store
 * page instead. A toast is shown when the number field is empty.
 */
package com.cytazo.savestatusforwa;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class DirectMessageActivity extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Holds the dialing code shown to the user; its text is prefixed verbatim to the typed number
     * on send.
     */
    public TextView countryText;
    public EditText numberInput;
    public Button whatsAppButton, businessButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // night mode MODE_NIGHT_YES selects the dark theme
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        // Comes after setTheme so the chosen theme is in place when the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_message);
        toolbar = findViewById(R.id.direct_message_page_toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Send Note");
        countryText = findViewById(R.id.text_view_countries);
        String[] names = getResources().getStringArray(R.array.countries);
        Spinner dropdown = findViewById(R.id.actv);
        // Each country string fills text_view_list_item inside a custom_list_item row.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_list_item, R.id.text_view_list_item, names);
        dropdown.setAdapter(adapter);

        // show the spinner's initially selected country
        String str = dropdown.getSelectedItem().toString();
        // This first text is the whole entry; the selection listener replaces it with the
        // "+digits" form when it fires.
        countryText.setText(str, TextView.BufferType.EDITABLE);
        numberInput = findViewById(R.id.random_number);
        whatsAppButton = findViewById(R.id.message_to_whatsapp);
        businessButton = findViewById(R.id.message_to_whatsapp_business);

        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // keep only the dialing code digits of the selected country
                countryText.setText("+" + parent.getItemAtPosition(position).toString().replaceAll("[^0-9]", ""));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String countryCode = countryText.getText().toString();
                String number = numberInput.getText().toString();
                PackageManager packageManager = getPackageManager();
                Intent msgIntent;
                boolean installed;
                try {
                    // Throws NameNotFoundException when the package is absent, which is how
                    // installed is decided.
                    packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                // Only an exactly empty field is rejected; spaces or other characters pass into
                // the URI as typed.
                if (number.equals("")) {
                    Toast.makeText(DirectMessageActivity.this, "Enter a number", Toast.LENGTH_SHORT).show();
                } else {
                    if (installed) {
                        // For example, countryText "+44" and number "123456" give
                        // "smsto:+44123456".
                        Uri uri = Uri.parse("smsto:" + countryCode + number);
                        msgIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        // Restricting the intent to this package sends it there directly instead
                        // of offering a chooser.
                        msgIntent.setPackage("com.whatsapp");
                        startActivity(msgIntent);
                    } else {
                        Toast.makeText(DirectMessageActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                        // Opens the store listing for the same package id that was just checked.
                        Uri uri = Uri.parse("market://details?id=com.whatsapp");
                        msgIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // A device without an app-store app has nothing to open the page with.
                        try {
                            startActivity(msgIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Same flow as the button above, differing only in the package id and the toast text.
        businessButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String countryCode = countryText.getText().toString();
                String number = numberInput.getText().toString();
                PackageManager packageManager = getPackageManager();
                Intent msgIntent;
                boolean installed;
                try {
                    packageManager.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (number.equals("")) {
                    Toast.makeText(DirectMessageActivity.this, "Enter a number", Toast.LENGTH_SHORT).show();
                } else {
                    if (installed) {
                        Uri uri = Uri.parse("smsto:" + countryCode + number);
                        msgIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        msgIntent.setPackage("com.whatsapp.w4b");
                        startActivity(msgIntent);
                    } else {
                        Toast.makeText(DirectMessageActivity.this, "WA Business not Installed", Toast.LENGTH_SHORT).show();

                        Uri uri = Uri.parse("market://details?id=com.whatsapp.w4b");
                        msgIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // A device without an app-store app has nothing to open the page with.
                        try {
                            startActivity(msgIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // toolbar up button: go back
                onBackPressed();
                return true;
        }
        // Items other than home are left to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
