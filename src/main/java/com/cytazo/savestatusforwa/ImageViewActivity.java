package com.cytazo.savestatusforwa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.appcompat.app.AppCompatActivity;

import e.d.b.a.a.c_2;
import e.d.b.a.a.e_2;
import e.d.b.a.a.l;
import e.d.b.a.a.m;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ImageViewActivity extends AppCompatActivity {

    public Uri fileUri;
    public l adHelper;
    /**
     * Static, so it counts resumes across every instance of this screen for the life of the
     * process; onStart resets it.
     */
    public static int resumeCount = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        PhotoView viewImage = findViewById(R.id.image_viewer);
        ImageView shareButton = findViewById(R.id.share_image_view_image);
        ImageView downloadButton = findViewById(R.id.download_image_view_image);
        ImageView repostButton = findViewById(R.id.reShare_image_view_image);

        adHelper = new l(ImageViewActivity.this);
        adHelper.d("ca-app-pub-0000000000000000/0000000000");

        viewImage.setDrawingCacheEnabled(true);

        adHelper.c(new c_2 () {
            @Override
            public void q() {

            }

            @Override
            public void x() {
                // Preferences file "Future" holds one "DateTime" text; an x call with nothing
                // stored writes the current time and does nothing else.
                if (getSharedPreferences("Future", MODE_PRIVATE).getString("DateTime", null) != null) {

                    String date = getSharedPreferences("Future", MODE_PRIVATE).getString("DateTime", null);
                    Calendar c = Calendar.getInstance();
                    // Both sides use the same pattern, so the stored text and nowDate are compared
                    // as plain strings.
                    SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    String nowDate = fmt.format(c.getTime());

                    // String compareTo compares the two texts character by character, from the day
                    // field onward; a result of zero or less takes this branch.
                    if (date.compareTo(nowDate) <= 0) {
                        if (adHelper.a()) {

                            adHelper.f();
                            // adsTimerDisplay is a static field of SettingsActivity that may be
                            // null, hence the check.
                            if (SettingsActivity.adsTimerDisplay != null) SettingsActivity.adsTimerDisplay.setVisibility(View.GONE);
                        }
                    }

                } else {
                    Calendar calendar = Calendar.getInstance();
                    Date date = calendar.getTime();
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a");
                    SharedPreferences.Editor prefEditor = getSharedPreferences("Future", MODE_PRIVATE).edit();
                    prefEditor.putString("DateTime", format.format(date.getTime()));
                    // commit writes synchronously, so the stored time is on disk before the
                    // callback returns.
                    prefEditor.commit();
                }
            }

            @Override
            public void s(m e) {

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
        adHelper.b(new e_2(new e_2.a()));


        // Both requests use request code 1 and return at once; the rest of onCreate runs without
        // waiting for the user's answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);


        if (getIntent().getExtras() != null) {
            String imagePath = getIntent().getStringExtra("resID");
            // Keeps only the part after the last "/": "/a/b/x.jpg" becomes "x.jpg", and a path
            // with no "/" is kept whole because lastIndexOf gives -1.
            imagePath = imagePath.substring(imagePath.lastIndexOf("/") + 1);

            // The image is read from the statuses folder under external storage, whatever
            // directory the extra named.
            String imageWhatsAppPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses/" + imagePath;
            if (imageWhatsAppPath != null) {
                // decodeFile returns null for a missing or unreadable file, leaving the viewer
                // empty, and download then saves nothing.
                Bitmap bitmap = BitmapFactory.decodeFile(imageWhatsAppPath);
                viewImage.setImageBitmap(bitmap);
            }
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Obtain the path of Image here
                String photoPath = getIntent().getStringExtra("resID");
                // Sharing uses the full path from the extra, not the path rebuilt in onCreate.
                fileUri = Uri.parse("file://" + photoPath);
                // Create intent to Share Image
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    // The chooser lets the user pick the target; if nothing can handle the intent,
                    // a toast is shown instead.
                    startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ImageViewActivity.this, "No application found to open this file", Toast.LENGTH_SHORT).show();
                }
            }
        });

        repostButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button only closes the viewer, returning to the previous screen.
                finish();
            }
        });


        downloadButton.setOnClickListener(new View.OnClickListener() {

            // Set again on every click; it is a field of this listener only.
            File imagesFolder;

            @Override
            public void onClick(View v) {
                String photoPath = getIntent().getStringExtra("resID");
                fileUri = Uri.parse("file://" + photoPath);
                // photoName is the text after the last "/" of the URI, the same file name used for
                // display.
                String photoName = String.valueOf(fileUri).substring(String.valueOf(fileUri).lastIndexOf("/") + 1);
                // Saves the decoded preview bitmap, not a copy of the source file's bytes; without a
                // preview there is nothing to save.
                Bitmap bitmap = ((BitmapDrawable) viewImage.getDrawable()).getBitmap();
                if (bitmap == null) {
                    Toast.makeText(ImageViewActivity.this, "failed to save image", Toast.LENGTH_SHORT).show();
                    return;
                }
                FileOutputStream outStream = null;
                //create the folder.
                imagesFolder = new File(Environment.getExternalStorageDirectory().toString() + "/Status Saver/");

                // mkdir creates only this last folder and returns false when it already exists;
                // the result is ignored, and a failure surfaces when the stream is opened below.
                imagesFolder.mkdir();

                //set the name of the image
                String savedName = String.format("" + photoName, System.currentTimeMillis());


                File outFile = new File(imagesFolder, savedName);

                // Because the saved name repeats the source's, saving the same status twice stops
                // here with a toast.
                if (outFile.exists()) {
                    Toast.makeText(ImageViewActivity.this, "Already saved", Toast.LENGTH_SHORT).show();
                } else {
                    // create a fileoutputstream, wrap it in a try catch
                    try {
                        outStream = new FileOutputStream(outFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ImageViewActivity.this, "failed to save image", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // tell the media scanner service to index the file.
                    MediaScannerConnection.scanFile(ImageViewActivity.this, new String[]{
                                    outFile.toString()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {

                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    // The scan result is only logged.
                                    Log.i("path", path);
                                }
                            });

                    // flush and closeout the stream, wrap in a try catch
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    try {
                        outStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        outStream.close();
                        // The success toast depends only on close succeeding; a failed flush is
                        // just logged.
                        Toast.makeText(ImageViewActivity.this, "Image saved", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume adds one; in this file, only onStart reads the count.
        resumeCount++;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The outer test passes only for 1, for negative values and for values of 20 or more; of
        // those, only 20 through 24 reach the reset. For example, after the 20th onResume the next
        // onStart sees 20 and resets the count to 0, and that visit's onResume makes it 1.
        if (resumeCount != 0 && resumeCount != 2 && resumeCount != 3 && resumeCount != 4 && resumeCount != 5 && resumeCount != 6 && resumeCount != 7 && resumeCount != 8 && resumeCount != 9 && resumeCount != 10 && resumeCount != 11 && resumeCount != 12 && resumeCount != 13 && resumeCount != 14 && resumeCount != 15 && resumeCount != 16 && resumeCount != 17 && resumeCount != 18 && resumeCount != 19) {
            // reset the counter once it reaches 20..24
            if (resumeCount >= 20 && resumeCount <= 24) {
                resumeCount = 0;
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Gathers explicit ACTION_SEND intents for every activity that accepts images and whose
     * package name contains the first id in the test below, which the other two ids also contain.
     * The first of these becomes the chooser's main intent, and the rest are offered as extra
     * targets.
     */
    public void onShareClick(View view) {
        // Create possible target intents
        List<Intent> possibleTargets = new ArrayList<Intent>();
        Intent baseIntent = new Intent();
        baseIntent.setAction(Intent.ACTION_SEND);
        baseIntent.setType("image/*");

        final List<ResolveInfo> resolveInfos = getPackageManager()
                .queryIntentActivities(baseIntent, 0);

        if (!resolveInfos.isEmpty()) {
            String packageName = null;
            String name = null;

            System.out.println("Have package");

            for (ResolveInfo resInfo : resolveInfos) {
                packageName = resInfo.activityInfo.packageName;
                name = resInfo.activityInfo.name;
                Log.i("Package Name", packageName);
                final String photoPath = getIntent().getStringExtra("resID");
                fileUri = Uri.parse("file://"+photoPath);

                if (packageName.contains("com.whatsapp") || packageName.contains("com.whatsapp.w4b") || packageName.contains("com.whatsapp.whatsapp")) {
                    final Intent intent = new Intent();
                    // Naming both package and class makes each intent explicit, so it goes only to
                    // that activity.
                    intent.setComponent(new ComponentName(packageName, name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    intent.setPackage(packageName);

                    possibleTargets.add(intent);
                }
            }

            if (!possibleTargets.isEmpty()) {
                System.out.println("pick image");
                // Create intent to show the chooser dialog
                final Intent chooserIntent = Intent.createChooser(possibleTargets.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, possibleTargets.toArray(new Parcelable[0]));

                startActivity(chooserIntent);
            } else {
                // Nothing is launched when no package matches; an empty query result skips even
                // this message.
                System.out.println("no app to share video");
            }
        }
    }
}
