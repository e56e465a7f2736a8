/*
 * Opens a status in a viewer when its preview is tapped. .mp4 items go to the video activity under
 * the extra key vidID and .jpg items go to the image activity under resID, each as a file: URI
 * string built from the stored File.
 */
package app.statusviewer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.statusviewer.main.model.StatusItem;

import com.cytazo.savestatusforwa.ImageViewActivity;
import com.cytazo.savestatusforwa.VideoViewActivity;

import java.io.File;

public class StatusOpenListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusItem item;
    public final File file;
    public final StatusAdapter.StatusViewHolder holder;


    @Override
    public void onClick(View v) {
        Intent intent;
        // The check uses the item's URI suffix, not the File, and is case-sensitive, so a .png
        // status or an upper-case .MP4 opens nothing.
        if (item.uri.toString().endsWith(".mp4")){
            Uri vidUri = Uri.fromFile(file);
            intent = new Intent(adapter.context, VideoViewActivity.class);
            intent.putExtra("vidID", vidUri.toString());
            adapter.context.startActivity(intent);
        } else if (item.uri.toString().endsWith(".jpg")){
            Uri imgUri = Uri.fromFile(file);
            holder.getAdapterPosition();
            intent = new Intent(adapter.context, ImageViewActivity.class);
            intent.putExtra("resID", imgUri.toString());
            adapter.context.startActivity(intent);
        }
    }
    public StatusOpenListener(StatusAdapter adapter, StatusItem item, File file, StatusAdapter.StatusViewHolder holder) {
        // Store the adapter
        this.adapter = adapter;
        this.item  = item;
        this.file = file;
        this.holder= holder;
    }
}
