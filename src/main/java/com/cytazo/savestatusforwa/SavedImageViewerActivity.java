/*
 * Shows one saved image, whose path comes in the "resID_1" extra, in a zoomable PhotoView and lets
 * the user share it, delete it or close the screen. onCreate wires every control. Picasso loads
 * the path into the view. A listener set on the l object through c(), followed by b(), decides in
 * its x() callback whether to call f(). That choice rests on a "DateTime" text in the "Future"
 * preferences, which x() writes on its first run and compares with the current time after that.
 */
package com.cytazo.savestatusforwa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import e.d.b.a.a.c_2;
import e.d.b.a.a.e_2;
import e.d.b.a.a.l;
import e.d.b.a.a.m;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SavedImageViewerActivity extends AppCompatActivity {

    /**
     * Set up in onCreate in the order d(), c(), b(), so the listener is in place before b() is
     * called.
     */
    public l interstitialAd;
    /**
     * Rebuilt from the intent extra on each share or delete tap, so it holds the path last acted
     * on.
     */
    public Uri sharedFileUri;
    /**
     * Static, so the count is shared by every instance of this screen in the process and survives
     * finish().
     */
    public static int resumeCount=0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image_viewer);



        PhotoView imageViewer=findViewById(R.id.image_viewer_1);
        ImageView share_image=findViewById(R.id.share_image_view_image_1);
        ImageView delete_image=findViewById(R.id.delete_image_view_image_1);
        ImageView finishActivity=findViewById(R.id.finish_activity_1);

        interstitialAd = new l(SavedImageViewerActivity.this);
        interstitialAd.d("YOUR_AD_UNIT_ID");
        // Both requests use code 1, and onCreate does not wait for their result; the image load
        // below runs in the same pass.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);



        if(getIntent().getExtras()!=null){
            String resPath=getIntent().getStringExtra("resID_1");
            // The extra goes to Picasso as a string. ic_share shows while loading, and
            // ic_apps_black_24dp takes its place if the load fails; the null callback means
            // neither outcome is reported back.
            Picasso.get().load(resPath).placeholder(R.drawable.ic_share).error(R.drawable.ic_apps_black_24dp).into(imageViewer, null);

        }

        finishActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        interstitialAd.c(new c_2() {
            @Override
            public void s(m error) {

            }

            @Override
            public void w() {

            }

            @Override
            public void e() {

            }

            @Override
            public void C() {

            }

            @Override
            public void q() {

            }

            @Override
            public void x() {
                // With no stored value, control goes to the else branch, which only records the
                // current time, so f() can be reached only on a later call.
                String GetTimeDate = getSharedPreferences("Future",MODE_PRIVATE).getString("DateTime",null);
                if (GetTimeDate != null){
                    boolean transface=false;
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    String currentTime = sdf.format(calendar.getTime());
                    // Both strings use the same pattern, so this compares text and stops at the
                    // first differing character, reading the day digits first. For example,
                    // "05-..." against "12-..." is negative because '0' < '1', so transface
                    // becomes true.
                    int res =GetTimeDate.compareTo(currentTime);
                    if (res <= 0) {
                        transface = true;

                    }

                    if (transface){
                        // A new load is requested only when no ad is loaded, since it would replace
                        // that ad; f() runs only when a() reports true.
                        if (!interstitialAd.a()) interstitialAd.b(new e_2(new e_2.a()));
                        if (interstitialAd.a()) {
                            interstitialAd.f();
                            // adsTimerDisplay is a static view held by SettingsActivity and may
                            // still be null here, hence the check.
                            if (SettingsActivity.adsTimerDisplay != null) SettingsActivity.adsTimerDisplay.setVisibility(View.GONE);
                        }



                    }

                } else {
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    SharedPreferences.Editor editor = getSharedPreferences("Future",MODE_PRIVATE).edit();
                    editor.putString("DateTime",sdf.format(currentTime.getTime()));
                    // commit() writes synchronously, so the value is stored before the next x()
                    // call reads it.
                    editor.commit();
                }





            }
        });
        // The listener above runs once this ad has loaded.
        interstitialAd.b(new e_2(new e_2.a()));

        share_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath_1 = getIntent().getStringExtra("resID_1");
                sharedFileUri = Uri.parse("file://"+filePath_1);
                Intent shareT = new Intent(android.content.Intent.ACTION_SEND);
                shareT.setType("image/*");
                shareT.putExtra(android.content.Intent.EXTRA_STREAM, sharedFileUri);
                // The grant flag travels with the intent, so the app the user picks may read the
                // stream.
                shareT.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // The catch turns the case where no app can handle the share into a short
                    // toast instead of a crash.
                    startActivity(Intent.createChooser(shareT, "Share Image using"));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(SavedImageViewerActivity.this, "No application found to open this file", Toast.LENGTH_SHORT).show();
                }



            }
        });

        delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath_1 = getIntent().getStringExtra("resID_1");
                sharedFileUri = Uri.parse("file://"+filePath_1);
                File file = new File(sharedFileUri.getPath());

                if (file.exists()) {
                    // Only a successful delete closes the screen. A failed delete prints a line to
                    // stdout, and a missing file does nothing.
                    if (file.delete()) {
                        System.out.println("file Deleted :" + sharedFileUri.getPath());
                        finish();
                        Toast.makeText(SavedImageViewerActivity.this, "Image Deleted", Toast.LENGTH_SHORT).show();
                    } else {
                        System.out.println("file not Deleted :" + sharedFileUri.getPath());
                    }
                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCount+=1;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so this sees the count left by earlier resumes. Each value
        // from 20 to 24 is reduced by itself to 0. Values 0 to 19 and any value above 24 stay
        // unchanged. For example, after the 20th resume the next onStart sets the count to 0.
        switch (resumeCount){
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                break;
            case 13:
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                break;
            case 17:
                break;
            case 18:
                break;
            case 19:
                break;
            case 20:
                resumeCount-=20;
                break;
            case 21:
                resumeCount-=21;
                break;
            case 22:
                resumeCount-=22;
                break;
            case 23:
                resumeCount-=23;
                break;
            case 24:
                resumeCount-=24;
                break;
        }
    }
}
