/*
 * Hosts a tabbed gallery and copies status image and video files (.jpg and .mp4) between folders
 * on external storage. onStart applies the saved dark-mode preference. It then copies media from
 * the dual-app and business status folders into the main status folder, and sets two labels from a
 * package check and from a listing of the dual-app folder. The refresh menu item repeats the same
 * two copies behind timed dialogs. When a saved switch is on, onResume copies the main status
 * folder into a "Status Saver" folder. Each copy overwrites a target of the same name and asks the
 * media scanner to index it.
 */
package com.cytazo.savestatusforwa;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.gallery.adapter.GalleryPagerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends AppCompatActivity {

    /**
     * Label that onStart sets from the business package check; refresh sets it to not installed
     * only when the business folder cannot be listed.
     */
    public TextView businessStatus;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public GalleryPagerAdapter pagerAdapter;
    /**
     * Hidden with GONE when either the loading dialog or the refresh dialog is cancelled; no code
     * in this class makes it visible again.
     */
    public ProgressBar copyProgressBar;
    /**
     * Label that onStart sets from the dual-app folder listing; refresh sets it only when that
     * folder cannot be listed.
     */
    public TextView dualStatus;


    /**
     * Picks the theme, builds the toolbar, the pager and its tabs, and shows a loading dialog that
     * closes itself after about a second. onCreate only sees a night mode that an earlier onStart
     * has already set from the saved preference.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int theme;
        // MODE_NIGHT_YES selects the dark theme; any other value selects the default theme.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
            theme = R.style.DarkTheme;
        else theme = R.style.AppTheme;
        // setTheme has to come before super.onCreate and setContentView, or the views would
        // inflate with the manifest theme instead of the chosen one.
        setTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView title = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.main_page_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        viewPager = findViewById(R.id.main_tabs_pager);
        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#9C2222"));
        // The 4 dp indicator height is converted to pixels: at density 2.0 it is (int)(4 * 2.0) =
        // 8 px, and at 1.5 it is 6 px.
        tabLayout.setSelectedTabIndicatorHeight((int) (4 * getResources().getDisplayMetrics().density));
        copyProgressBar = findViewById(R.id.progress_copying_data);
        businessStatus = findViewById(R.id.business_installed_status);
        dualStatus = findViewById(R.id.dual_installed_status);
        // setCancelable(false) blocks closing by back press or an outside tap, so the dialog can
        // only close through the Close button or the one-second timer below.
        ProgressDialog loadingDialog = new ProgressDialog(this, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
        loadingDialog.setTitle("Loading Data");
        loadingDialog.setCancelable(false);
        // A Handler built with no looper uses the current thread's looper, here the main thread,
        // so the cancel runs on the UI thread about 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                loadingDialog.cancel();

            }
        }, 1000);

        loadingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadingDialog.cancel();
            }
        });

        // The dialog is shown before its cancel listener is attached. That is still in time,
        // because both the timer and the button fire only after onCreate returns.
        loadingDialog.show();

        // The timer and the Close button both go through cancel(), so either path hides the
        // progress bar.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0)
            {
                copyProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checks the item id with separate if statements, so at most one branch matches each id. Every
     * path ends at the final super call, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Refresh shows a dialog for two seconds and copies media from the dual-app and business
        // folders into the main status folder. The copying runs on the calling thread before this
        // method returns.
        if (item.getItemId() == R.id.refresh_date) {
            //latnch dialog box

            ProgressDialog refreshDialog = new ProgressDialog(this, R.style.Theme_AppCompat_Light_Dialog);
            refreshDialog.setTitle("Refreshing");
            refreshDialog.show();

            {
                Runnable progressRunnable = new Runnable() {

                    @Override
                    public void run() {
                        refreshDialog.cancel();
                    }
                };

                // The dialog closes 2000 ms after this is posted, and closing it hides the
                // progress bar through the listener below.
                Handler pdCanceller = new Handler();
                pdCanceller.postDelayed(progressRunnable, 2000);
            }


            refreshDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0)
                {
                    copyProgressBar.setVisibility(View.GONE);
                }
            });


            // java.io.File collapses the double slash, so this names the same folder as a path
            // with a single slash.
            File directory = new File(Environment.getExternalStorageDirectory().toString()+"/DualApp//WhatsApp/Media/.Statuses");


            // Names are lowercased before the suffix test, so "A.JPG" and "b.Mp4" pass while
            // "c.jpeg" does not. listFiles returns null when the folder is missing or cannot be
            // read.
            File[] files = directory.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    name = name.toLowerCase();

                    if (name.endsWith(".jpg")) {
                        return true;
                    }
                    if (name.endsWith(".mp4")) {
                        return true;
                    }
                    return false;
                }

            } );
            System.out.println("List of the text files in the specified directory:");

            // A null listing sets the dual label to not installed. An empty array copies nothing
            // and leaves the label unchanged.
            if(files != null) {
                for (File file : files) {
                    // fileName is the text after the last '/', for example ".../.Statuses/abc.jpg"
                    // gives "abc.jpg". fromPath is rebuilt from it, so it names the same file that
                    // was listed.
                    String fileName = String.valueOf(file).substring(String.valueOf(file).lastIndexOf("/") + 1);

                    String fromPath = Environment.getExternalStorageDirectory().toString()+"/DualApp//WhatsApp/Media/.Statuses/" + fileName;
                    // Unlike fileName, this keeps the leading slash ("/abc.jpg"). File(parent,
                    // child) still places it inside the target folder.
                    String slashName = String.valueOf(file).substring(String.valueOf(file).lastIndexOf("/"));
                    try {
                        File from = new File(fromPath);

                        File to = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
                        // mkdir returns false when the folder already exists, and the result is
                        // ignored. If the folder is still missing, the FileOutputStream below
                        // throws and the catch skips the file.
                        to.mkdir(); // make directory.

                        // The name is used as a format pattern, so a '%' in it can alter the name
                        // or throw, and the catch then skips that file.
                        // A file with the same name in the target is overwritten, so repeated
                        // copies replace earlier ones rather than adding duplicates.
                        File target = new File(to, String.format("" + slashName));
                        if (from.exists()) {
                            // create output streams
                            InputStream inStream = new FileInputStream(from);
                            OutputStream outStream = new FileOutputStream(target);

                            // buffer and length variables
                            byte[] buffer = new byte[1024];
                            int length;

                            // copy to this outtput stream
                            while ((length = inStream.read(buffer)) > 0) {
                                outStream.write(buffer, 0, length);
                            }
                            // scan file
                            MediaScannerConnection.scanFile(MainActivity.this,
                                    new String[]{target.toString()}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.i("path", path);
                                        }
                                    });


                            outStream.flush();
                            inStream.close();
                            outStream.close();

                        }
                    } catch (Exception e) {
                        // A failure on one file prints its stack trace, and the loop goes on to
                        // the next file.
                        e.printStackTrace();
                    }
                }
            } else {
                dualStatus.setText("Dual WA: not Installed");
            }

                



            // Same copy steps for the business folder, into the same target folder. This runs
            // second, so a name that exists in both source folders ends up holding the business
            // copy.
            File directoryApp4b = new File(Environment.getExternalStorageDirectory().toString()+"/WhatsApp Business/Media/.Statuses");

            File[] files4b = directoryApp4b.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    name = name.toLowerCase();

                    if (name.endsWith(".jpg")) {
                        return true;
                    }
                    if (name.endsWith(".mp4")) {
                        return true;
                    }
                    return false;
                }


            });
            System.out.println("List of the text files in the specified directory:");

            // A null listing sets the business label to not installed. An empty listing copies
            // nothing and leaves the label as onStart set it.
            if(files4b != null) {

                for (File file : files4b) {
                    String fileName = String.valueOf(file).substring(String.valueOf(file).lastIndexOf("/") + 1);

                    String fromPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp Business/Media/.Statuses/" + fileName;
                    String slashName = String.valueOf(file).substring(String.valueOf(file).lastIndexOf("/"));
                    try {
                        File from = new File(fromPath);

                        File to = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
                        to.mkdir(); // make directory.

                        File target = new File(to, String.format("" + slashName));
                        if (from.exists()) {
                            // create output streams
                            InputStream inStream = new FileInputStream(from);
                            OutputStream outStream = new FileOutputStream(target);

                            // buffer and length variables
                            byte[] buffer = new byte[1024];
                            int length;

                            // copy to this outtput stream
                            while ((length = inStream.read(buffer)) > 0) {
                                outStream.write(buffer, 0, length);
                            }
                            // scan file

                            MediaScannerConnection.scanFile(MainActivity.this,
                                    new String[]{target.toString()}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.i("path", path);
                                        }
                                    });

                            outStream.flush();
                            inStream.close();
                            outStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                businessStatus.setText("WA Business: not installed");
            }

            //delayed time
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "Refreshed", Toast.LENGTH_SHORT).show();

                }
            }, 2000);
        }

        // The next three items each open another screen of this app through an explicit intent.
        if(item.getItemId()==R.id.ic_tutorial) {
            startActivity(new Intent(getApplicationContext(),HelpActivity.class));
        }

        if(item.getItemId()==R.id.ic_floating1) {
            startActivity(new Intent(getApplicationContext(),FloatingButtonsActivity.class));
        }
        if(item.getItemId()==R.id.hide_ads_icons) {
            startActivity(new Intent(getApplicationContext(),SettingsActivity.class));
        }
        // getPackageInfo throws NameNotFoundException when the package is not installed, so
        // app_installed is true only if the lookup succeeds.
        if(item.getItemId()==R.id.whatsApp_normal) {
            PackageManager pm = getPackageManager();
            boolean app_installed;
            try {
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                app_installed = true;
            }
            catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }

            if (app_installed) {
                // The launch intent is requested only after the install check has passed;
                // otherwise a toast reports that the app is missing.
                startActivity(getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
            } else {
                Toast.makeText(this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
            }

        }

        // Same check and launch as the item above, for the business package id.
        if(item.getItemId()==R.id.whatsApp_business) {
            PackageManager pm = getPackageManager();
            boolean app_installed = false;
            try {
                pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
                app_installed = true;
            }
            catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }

            if (app_installed) {
                //launch WhatsApp Business
                startActivity(getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b"));


            } else {
                Toast.makeText(this, "WA Business not installed", Toast.LENGTH_SHORT).show();
            }

        }

        // The base class result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Runs on every start. It applies the dark-mode preference, copies dual-app and business media
     * into the main status folder, and then sets both labels.
     */
    @Override
    public void onStart() {
        super.onStart();
        //get data of switch
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // A missing key defaults to false, which selects MODE_NIGHT_NO.
        Boolean isDarkModeOn = prefs.getBoolean("switchkey", false);

        if (isDarkModeOn) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES); // dark mode enabled
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO); // dark mode disabled
        }


        //data is copied everytime one startes the app.
        File directory = new File(Environment.getExternalStorageDirectory().toString()+"/DualApp//WhatsApp/Media/.Statuses");

        File[] files = directory.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                name = name.toLowerCase();

                if (name.endsWith(".jpg")) {
                    return true;
                }
                if (name.endsWith(".mp4")) {
                    return true;
                }
                return false;
            }
        });
        System.out.println("List of the text files in the specified directory:");

        // Unlike refresh, a null listing here leaves the label alone, because the dual-folder
        // check further down sets it in every case.
        if(files !=null) {
            for (File file : files) {
                String fileName = String.valueOf(file).substring(String.valueOf(file).lastIndexOf("/") + 1);

                String fromPath = Environment.getExternalStorageDirectory().toString()+"/DualApp//WhatsApp/Media/.Statuses/" + fileName;
                String slashName = String.valueOf(file).substring(String.valueOf(file).lastIndexOf("/"));
                try {
                    File from = new File(fromPath);

                    File to = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
                    to.mkdir(); // make directory.

                    File target = new File(to, String.format("" + slashName));
                    if (from.exists()) {
                        // create output streams
                        InputStream inStream = new FileInputStream(from);
                        OutputStream outStream = new FileOutputStream(target);

                        // buffer and length variables
                        byte[] buffer = new byte[1024];
                        int length;

                        // copy to this outtput stream
                        while ((length = inStream.read(buffer)) > 0) {
                            outStream.write(buffer, 0, length);
                        }
                        // scan file
                        MediaScannerConnection.scanFile(MainActivity.this,
                                new String[]{target.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("path", path);
                                    }
                                });

                        outStream.flush();
                        inStream.close();
                        outStream.close();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //4 business


        File directoryApp4b = new File(Environment.getExternalStorageDirectory().toString()+"/WhatsApp Business/Media/.Statuses");

        File[] files4b = directoryApp4b.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                name = name.toLowerCase();

                if (name.endsWith(".jpg")) {
                    return true;
                }
                if (name.endsWith(".mp4")) {
                    return true;
                }
                return false;
            }


        });
        System.out.println("List of the text files in the specified directory:");

        // Same null handling as the dual folder: the label is set by the package check below, not
        // from this listing.
        if(files4b != null) {

            for (File file : files4b) {
                String fileName = String.valueOf(file).substring(String.valueOf(file).lastIndexOf("/") + 1);

                String fromPath = Environment.getExternalStorageDirectory().toString()+"/WhatsApp Business/Media/.Statuses/" + fileName;
                String slashName = String.valueOf(file).substring(String.valueOf(file).lastIndexOf("/"));
                try {
                    File from = new File(fromPath);

                    File to = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");
                    to.mkdir(); // make directory.

                    File target = new File(to, String.format("" + slashName));
                    if (from.exists()) {
                        // create output streams
                        InputStream inStream = new FileInputStream(from);
                        OutputStream outStream = new FileOutputStream(target);

                        // buffer and length variables
                        byte[] buffer = new byte[1024];
                        int length;

                        // copy to this outtput stream
                        while ((length = inStream.read(buffer)) > 0) {
                            outStream.write(buffer, 0, length);
                        }
                        // scan file

                        MediaScannerConnection.scanFile(MainActivity.this,
                                new String[]{target.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("path", path);
                                    }
                                });

                        outStream.flush();
                        inStream.close();
                        outStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // The business label depends on whether the package is installed, not on whether its
        // folder could be listed.
        PackageManager pmApp = getPackageManager();
        boolean app4b_installed;
        try {
            pmApp.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
            app4b_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app4b_installed = false;
        }

        if (app4b_installed) {
            businessStatus.setText("WA Business: installed");

        } else {
            businessStatus.setText("WA Business: not installed");
        }


        // data for dual wa
        File dualDirectory = new File(Environment.getExternalStorageDirectory().toString()+"/DualApp//WhatsApp/Media/.Statuses/");
        File[] array = dualDirectory.listFiles();

        if (array == null) {
            dualStatus.setText("Dual WA: not installed");
        } else if (array.length == 0) {
            dualStatus.setText("Dual WA: not-installed");
        } else {
            dualStatus.setText("Dual WA: installed");
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of running the default back handling.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true lets the inflated options_menu be shown.
        getMenuInflater().inflate(R.menu.options_menu,menu);
        return true;
    }

    /**
     * onResume runs right after every onStart, so files that onStart just copied into the main
     * status folder are also copied to "Status Saver" when the switch is on. Its preference file
     * and key are separate from the dark-mode ones.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile1", MODE_PRIVATE);
        // A missing key defaults to false, and then nothing is copied.
        Boolean isSwitchOn = prefs.getBoolean("switchSaveData", false);
        if(isSwitchOn) {
            File directory = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses");

            File[] files = directory.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    name = name.toLowerCase();

                    if (name.endsWith(".jpg")) {
                        return true;
                    }
                    if (name.endsWith(".mp4")) {
                        return true;
                    }
                    return false;
                }
            });
            System.out.println("List of the text files in the specified directory:");

            if (files != null) {
                for (File file : files) {
                    String fileName = String.valueOf(file).substring(String.valueOf(file).lastIndexOf("/") + 1);

                    // The source is the main status folder, which is the target of the copies in
                    // onStart and refresh.
                    String fromPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses/" + fileName;
                    String slashName = String.valueOf(file).substring(String.valueOf(file).lastIndexOf("/"));
                    try {
                        File from = new File(fromPath);

                        File to = new File(Environment.getExternalStorageDirectory().toString() + "/Status Saver/");
                        // Only the last path element is created. A folder that already exists
                        // makes mkdir return false, and that result is ignored.
                        to.mkdir(); // make directory.

                        File target = new File(to, String.format("" + slashName));
                        if (from.exists()) {
                            // create output streams
                            InputStream inStream = new FileInputStream(from);
                            OutputStream outStream = new FileOutputStream(target);

                            // buffer and length variables
                            byte[] buffer = new byte[1024];
                            int length;

                            // copy to this outtput stream
                            while ((length = inStream.read(buffer)) > 0) {
                                outStream.write(buffer, 0, length);
                            }
                            // scan file
                            MediaScannerConnection.scanFile(MainActivity.this,
                                    new String[]{target.toString()}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.i("path", path);
                                        }
                                    });

                            outStream.flush();
                            inStream.close();
                            outStream.close();

                        }
                    } catch (Exception e) {
                        // One failed file is logged, and the loop goes on with the rest.
                        e.printStackTrace();
                    }
                }
            }
        }

    }


}
