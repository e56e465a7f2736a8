/*
 * Opens a saved item in a full-screen viewer when its preview is tapped, choosing the video or
 * image viewer by the URI's suffix and passing the file as a file: URI string.
 */
package app.statusviewer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statusviewer.main.model.MediaItem;

import com.cytazo.savestatusforwa.SavedImageViewerActivity;
import com.cytazo.savestatusforwa.SavedVideoViewerActivity;

import java.io.File;

public class SavedMediaOpenListener implements View.OnClickListener {
    public final SavedMediaAdapter adapter;
    public final MediaItem item;
    public final File file;

    @Override
    public void onClick(View v) {
        Intent intent ;
        // Only .mp4 and .jpg suffixes are handled; any other item, for example a .png, makes the
        // tap do nothing.
        if (item.uri.toString().endsWith(".mp4")){
            Uri vidUri = Uri.fromFile(file);
            intent = new Intent(adapter.context, SavedVideoViewerActivity.class);
            // The extra keys vidID_1 and resID_1 must match the keys the viewer activities read.
            intent.putExtra("vidID_1", vidUri.toString());
            adapter.context.startActivity(intent);
        } else if (item.uri.toString().endsWith(".jpg")){
            Uri imgUri = Uri.fromFile(file);
            intent  = new Intent(adapter.context, SavedImageViewerActivity.class);
            intent.putExtra("resID_1", imgUri.toString());
            adapter.context.startActivity(intent);
        }
    }
    public  SavedMediaOpenListener(SavedMediaAdapter adapter, MediaItem item, File file) {
        // Store the adapter
        this.adapter = adapter;
        this.item = item;
        this.file = file;
    }
}
