/*
 * Starts playback of the vidID extra as soon as the screen is created and wires three buttons: one
 * shares the file through a system chooser, one closes the screen, and one copies the file of the
 * same name from a fixed statuses folder into a Status Saver folder. The interstitialAd object
 * gets a listener and a first b call in onCreate, and its x callback checks a timestamp kept in
 * the Future preferences, storing one when none exists. A static resumeCount is raised in onResume
 * and cleared in onStart.
 */
package com.cytazo.savestatusforwa;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import e.d.b.a.a.c_2;
import e.d.b.a.a.e_2;
import e.d.b.a.a.l;
import e.d.b.a.a.m;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Plays the status video named by the "vidID" extra, which can be shared, saved or closed.
 */
public class VideoViewActivity extends AppCompatActivity {

    public Uri videoUri;
    public l interstitialAd;

    /**
     * Static, so the count carries across instances of this screen and keeps rising until onStart
     * sees a value from 20 to 24.
     */
    public static int resumeCount;

    public UniversalMediaController mediaController;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        final ImageView share_video_view_video = findViewById(R.id.share_video_view_video);
        final ImageView reShare_video_view_video = findViewById(R.id.reShare_video_view_video);
        final ImageView download_video_view_video = findViewById(R.id.download_video_view_video);
        final UniversalVideoView videoView = findViewById(R.id.video_view_vid);


        mediaController = findViewById(R.id.media_controller_vid);
        videoView.setMediaController(mediaController);

        interstitialAd = new l(this);
        interstitialAd.d("ca-app-pub-3940256099942544/1033173712");

        // Both requests use request code 1 and return at once; the system answers asynchronously,
        // so playback and the b call below go ahead before the user has granted either permission.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("vidID")));
            videoView.requestFocus();
            videoView.start();

        }

        interstitialAd.c(new c_2() {
            @Override
            public void s(m i) {
            }

            @Override
            public void x() {
                if (getSharedPreferences("Future", Context.MODE_PRIVATE).getString("DateTime",
                        null) != null) {
                    String strDate = getSharedPreferences("Future", Context.MODE_PRIVATE).getString("DateTime", null);
                    // The day of month comes first and hh is a 12-hour clock marked by a, so the
                    // text comparison below is settled by the leading day digits before month,
                    // year or time; a stored value starting 09- sorts before a current value
                    // starting 10- whatever their months.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    Calendar calendar = Calendar.getInstance();
                    String currentDate = formatter.format(calendar.getTime());
                    // The two strings are compared as text in the same format, not as parsed
                    // times. The ad is only shown when the stored text sorts at or before the
                    // current text.
                    if (strDate.compareTo(currentDate) <= 0) {
                        // A new load would replace the ad that has just loaded.
                        if (!interstitialAd.a()) interstitialAd.b(new e_2(new e_2.a()));
                        if (interstitialAd.a()) {
                            interstitialAd.f();
                            // The ad view is reached through a static field of SettingsActivity,
                            // which is null until the settings screen has been opened.
                            if (SettingsActivity.adsTimerDisplay != null) SettingsActivity.adsTimerDisplay.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With no stored timestamp, the current time is saved in the same format and
                    // nothing else happens on this callback; later callbacks then take the
                    // comparison branch above.
                    Calendar calendar = Calendar.getInstance();
                    Date myDate = calendar.getTime();// Get time from calendar

                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");

                    SharedPreferences.Editor editor = getSharedPreferences("Future", Context.MODE_PRIVATE).edit();
                    editor.putString("DateTime", formatter.format(myDate.getTime()));
                    editor.commit();
                }
            }

            @Override
            public void q() {
            }

            @Override
            public void w() {
            }

            @Override
            public void C() {
            }

            @Override
            public void e() {
            }
        });
        // The listener above runs once this ad has loaded.
        interstitialAd.b(new e_2(new e_2.a()));
        share_video_view_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String vidID = getIntent().getStringExtra("vidID");
                videoUri = Uri.parse("file://" + vidID);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, videoUri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // createChooser shows the picker even when only one app could handle the
                    // intent; the catch turns a missing handler into a toast instead of a crash.
                    startActivity(Intent.createChooser(share, "Share video using"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(VideoViewActivity.this, "No application found to open this file", Toast.LENGTH_SHORT).show();
                }
            }
        });

        reShare_video_view_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes this screen, returning to the previous activity in the back stack;
                // nothing is shared here.
                finish();
            }
        });

        download_video_view_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String vidID = getIntent().getStringExtra("vidID");
                videoUri = Uri.parse("file://" + vidID);

                // filename is the last path segment, e.g. ".../abc.mp4" gives "abc.mp4". slashName
                // keeps the leading slash ("/abc.mp4"), which File(dir, child) still places inside
                // dir.
                String filename = String.valueOf(videoUri).substring(String.valueOf(videoUri).lastIndexOf("/") + 1);
                // The source is rebuilt from the file name under a fixed .Statuses folder rather
                // than taken from the vidID path, so a name that is not in that folder leads to
                // the failure toast.
                String sourcePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/" + filename;
                String slashName = String.valueOf(videoUri).substring(String.valueOf(videoUri).lastIndexOf("/"));

                try {

                    File source = new File(sourcePath);

                    // mkdir creates only the last folder level and returns false when it already
                    // exists; the result is ignored, and a folder that could not be made makes the
                    // FileOutputStream below throw into the catch.
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver" + "/");
                    //if directory is not created, make the dir explicitly
                    dir.mkdir();
                    File target = new File(dir, String.format(slashName + ""));
                    if (source.exists()) {
                        InputStream in = new FileInputStream(source);
                        // FileOutputStream truncates an existing file, so saving the same video
                        // twice overwrites the earlier copy.
                        OutputStream out = new FileOutputStream(target);
                        // Transfer bytes from in to out
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at end of stream, which ends the loop; a 5000-byte file,
                        // for example, is copied as four full 1024-byte chunks and one of 904.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }

                        // The scan registers the copied file with the media store; the listener
                        // only logs the scanned path.
                        MediaScannerConnection.scanFile(VideoViewActivity.this, new String[]{target.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("path", path);
                                    }
                                });

                        out.flush();
                        in.close();
                        out.close();
                        Toast.makeText(VideoViewActivity.this, "Video saved", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(VideoViewActivity.this, "failed to save video", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(VideoViewActivity.this, "failed to save video", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart runs before onResume, so after a reset in onStart this increment leaves the
        // count at 1.
        resumeCount++;
    }

    public void onShareClick(View v) {
        List<Intent> targetShareIntents = new ArrayList<>();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("video/*");

        List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfos.isEmpty()) {
            System.out.println("Have package");
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                Log.i("Package Name", packageName);
                videoUri = Uri.parse("file://" + getIntent().getStringExtra("vidID"));

                if (packageName.contains("com.whatsapp") || packageName.contains("com.whatsapp.w4b")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage(packageName);
                    targetShareIntents.add(intent);


                }
            }
            if (!targetShareIntents.isEmpty()) {
                System.out.println("pick video");
                // remove(0) takes the first intent out of the list, so it is not repeated among
                // the initial intents added next.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                startActivity(chooserIntent);
            } else {
                System.out.println("no app to share video");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset the counter once it has reached 20 to 24
        if (resumeCount != 20 && resumeCount != 21 && resumeCount != 22 && resumeCount != 23 && resumeCount != 24) {

            return;
        }
        // For example, a count of 22 becomes 0 here and the following onResume makes it 1, while
        // 19 or 25 are left as they are and keep counting.
        resumeCount = 0;
    }
}
