/*
 * Shares a saved image or video through ACTION_SEND when the repost button is tapped. The item's
 * URI suffix picks the MIME type, and the File is sent as a file: URI stream with read permission
 * granted. The intent is tied to one fixed package, so the chooser offers only that app.
 */
package app.statusviewer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.statusviewer.main.model.MediaItem;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
    public final SavedMediaAdapter adapter;
    public final File file;
    public final MediaItem item;
    @Override
    public void onClick(View v) {
        Uri path = Uri.fromFile(file);
        // Items whose URI ends in neither .jpg nor .mp4 are ignored.
        if (item.uri.toString().endsWith(".jpg")){
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, path);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.whatsapp");

            try {
                adapter.context.startActivity(Intent.createChooser(share, "Share Image using"));
            } catch (ActivityNotFoundException e){
                Toast.makeText(adapter.context, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }

        } else if (item.uri.toString().endsWith(".mp4")){
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, path);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setPackage("com.whatsapp");

            try {
                adapter.context.startActivity(Intent.createChooser(share, "Share Video using"));
            } catch (ActivityNotFoundException e){
                Toast.makeText(adapter.context, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }

        }
    }
    public  ShareClickListener(SavedMediaAdapter adapter, File file, MediaItem item) {
        // Store the adapter
        this.adapter = adapter;
        this.file = file;
        this.item = item;
    }
}
