/*
 * Copies a status file into a "Status Saver" folder under external storage when its download
 * button is tapped, then has the media scanner index the copy and shows where it went. The source
 * path comes from the adapter's list at the stored position, while the scanned path and the toast
 * text use the stored item's file name, so both must name the same file.
 */
package app.statusviewer;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.statusviewer.main.model.StatusItem;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class SaveClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;
    public final StatusItem item;
    public  SaveClickListener(StatusAdapter adapter, int position, StatusItem item) {
        // Store the adapter
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        File makeFolderPath = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Status Saver/");
        boolean success = true;
        if (!makeFolderPath.exists()) {
            // mkdir creates only the last directory level. success only controls the log line; the
            // copy below makes the folder itself, and reports when it cannot.
            success = makeFolderPath.mkdir();
        }
        if (success) {
            // Logged both when the folder already existed and when mkdir has just created it.
            Log.d("Folder", "Already Created");
        }
        // The cast assumes every entry in the adapter's list is a StatusItem.
        String filePath = ((StatusItem) adapter.items.get(position)).path;
        File src = new File(filePath);
        String dirpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver/";
        File destFolder = new File(dirpath);
        try {
            // The third argument keeps the source file's last-modified date on the copy.
            FileUtils.copyFileToDirectory(src, destFolder, true);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, "Failed to save", Toast.LENGTH_SHORT).show();
            // Returning here skips the scan and the success toast after a failed copy.
            return;
        }
        final String[] pathes = new String[]{dirpath + item.fileName};
        MediaScannerConnection.scanFile(adapter.context, pathes, new String[]{"*/*"}, new MediaScannerConnection.MediaScannerConnectionClient() {
            public void onMediaScannerConnected() {

            }

            public void onScanCompleted(String path, Uri uri) {
                Log.d("path: ", path);
            }
        });

        Toast.makeText(adapter.context, "Saved to: " + dirpath + item.fileName,
                Toast.LENGTH_LONG).show();
    }
}
