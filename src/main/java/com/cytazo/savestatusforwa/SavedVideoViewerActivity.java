/*
 * Plays one saved video, named by the "vidID_1" extra, in a UniversalVideoView driven by an
 * on-screen media controller, and offers share, delete and back controls. onCreate starts playback
 * at once. It then sets a listener on the l object with c() and calls b(). The listener's x()
 * callback reads the "DateTime" text in the "Future" preferences: it stores the current time when
 * the key is absent, and otherwise compares the two and may call f(). The delete handler also asks
 * the media scanner to rescan the removed path. A static resumeCount rises on each resume, and
 * onStart brings it back to zero at 20 to 24.
 */
package com.cytazo.savestatusforwa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SavedVideoViewerActivity extends AppCompatActivity {

    public Uri sharedFileUri;
    /**
     * Prepared in onCreate in the order d(), c(), b(); the listener has to be registered before
     * b() runs.
     */
    public l interstitialAd;
    /**
     * Kept as a field only to hold the controller that onCreate attaches to the video view.
     */
    public UniversalMediaController mediaController;
    /**
     * A static counter separate from the one in SavedImageViewerActivity, shared by all instances
     * of this screen.
     */
    public static int resumeCount=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_video_viewer);
        ImageView backToMain_1=findViewById(R.id.back_to_main_1);
        ImageView shareVideo=findViewById(R.id.share_video_view_video_1);
        ImageView deleteVideo=findViewById(R.id.delete_video_view_1);
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);

        UniversalVideoView videoView = findViewById(R.id.video_view_vid);
        mediaController = findViewById(R.id.media_controller_vid);
        // Attaching the controller before the URI is set lets its play and seek controls act on
        // this view once playback starts.
        videoView.setMediaController(mediaController);
        interstitialAd = new l(SavedVideoViewerActivity.this);
        interstitialAd.d("YOUR_AD_UNIT_ID");

        if(getIntent().getExtras()!=null){

            String id = getIntent().getStringExtra("vidID_1");
            videoView.setVideoURI(Uri.parse(id));
            videoView.requestFocus();
            videoView.start();


        }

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
                String GetTimeDate = getSharedPreferences("Future",MODE_PRIVATE).getString("DateTime",null);
                if (GetTimeDate != null){
                    boolean transface=false;
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    String currentTime = sdf.format(calendar.getTime());
                    // The compare is on text in "dd-MM-yyyy hh:mm:ss a" form, so the first
                    // differing character decides it. For example, stored "05-..." against current
                    // "12-..." gives a negative result, which leads to the f() path.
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
                            // Hides the static timer view held by SettingsActivity, which can be
                            // null if that screen has not set it.
                            if (SettingsActivity.adsTimerDisplay != null) SettingsActivity.adsTimerDisplay.setVisibility(View.GONE);
                        }



                    }

                } else {
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    SharedPreferences.Editor editor = getSharedPreferences("Future",MODE_PRIVATE).edit();
                    editor.putString("DateTime",sdf.format(currentTime.getTime()));
                    // The synchronous commit makes the first run only record a time; the compare
                    // starts with the next x() call.
                    editor.commit();
                }





            }
        });
        // The listener above runs once this ad has loaded.
        interstitialAd.b(new e_2(new e_2.a()));



        shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String vidPath = getIntent().getStringExtra("vidID_1");
                sharedFileUri = Uri.parse("file://"+vidPath);

                Intent shareT = new Intent(android.content.Intent.ACTION_SEND);
                shareT.setType("video/*");
                shareT.putExtra(android.content.Intent.EXTRA_STREAM, sharedFileUri);
                // Without the read grant, the receiving app might not be allowed to open the
                // shared stream.
                shareT.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // When no app can take the chooser intent, the catch shows a toast instead of
                    // letting the exception end the activity.
                    startActivity(Intent.createChooser(shareT, "Share video using"));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(SavedVideoViewerActivity.this, "No application found to open this file", Toast.LENGTH_SHORT).show();
                }

            }
        });

        deleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String vidPath = getIntent().getStringExtra("vidID_1");
                sharedFileUri = Uri.parse("file://"+vidPath);
                File file = new File(sharedFileUri.getPath());

                if (file.exists()) {
                    if (file.delete()) {

                        // Scanning the deleted path lets the media store notice that the file is
                        // gone, so other apps stop listing it.
                        MediaScannerConnection.scanFile(SavedVideoViewerActivity.this, new String[]{
                                file.toString()},
                                new String[]{"video/*"}, new
                                        MediaScannerConnection.MediaScannerConnectionClient() {
                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {
                                                // The completed scan only logs the path; nothing
                                                // here waits for it before the screen closes.
                                                Log.d("Video path: ", path);


                                            }

                                            @Override
                                            public void onMediaScannerConnected() {

                                            }
                                        });
                    } else {
                        // A file that could not be deleted keeps the viewer open.
                        return;
                    }
                    // Reached only after a successful delete. The toast is shown first, then
                    // finish() closes the viewer while the scan may still be running.
                    Toast.makeText(SavedVideoViewerActivity.this, "Video deleted", Toast.LENGTH_SHORT).show();
                    finish();


                } else {

                    // A path that no longer exists only triggers this toast and keeps the viewer
                    // open.
                    Toast.makeText(SavedVideoViewerActivity.this, "file not exist", Toast.LENGTH_SHORT).show();


                }


            }
        });



        backToMain_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();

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
        // onStart runs before onResume, so this reads the count from earlier resumes. Each case
        // from 20 to 24 subtracts its own value, giving 0. Other values fall through, so a count
        // of 25 or more is never reset here.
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
