/*
 * Click handler for a saved row's share button. It picks a MIME type from the ending of the item's
 * URI, builds an ACTION_SEND intent for the file field and starts it through a chooser, using the
 * adapter's context.
 */
package app.statusviewer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.statusviewer.main.model.MediaItem;

import java.io.File;

/**
 * Shares a saved item with ACTION_SEND through a chooser of any app. Only ".jpg" and ".mp4" URIs
 * are handled, as in ShareClickListener.
 */
public class ShareButtonClickListener implements View.OnClickListener {
    public final SavedMediaAdapter adapter;
    public final File file;
    public final MediaItem item;
    @Override
    public void onClick(View v) {
        String type;
        // The ending is matched on the URI string with exact case. Any other ending returns before
        // an intent is built.
        if (item.uri.toString().endsWith(".jpg")) {
            type = "image/*";
        } else if (item.uri.toString().endsWith(".mp4")) {
            type = "video/*";
        } else {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        // The stream is taken from the file field, not from item.uri. PagesTest expects it to
        // equal the saved file's URI.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // Lets the receiving app read the shared URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            adapter.context.startActivity(Intent.createChooser(share, "Share using"));
        } catch (ActivityNotFoundException e){
            Toast.makeText(adapter.context, "No application found to open this file.", Toast.LENGTH_LONG).show();
        }
    }
    public  ShareButtonClickListener(SavedMediaAdapter adapter, File file, MediaItem item) {
        this.adapter = adapter;
        this.file = file;
        this.item = item;
    }
}
