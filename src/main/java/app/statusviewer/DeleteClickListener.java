/*
 * Handles a tap on a saved item's delete button: it looks up the item at the position captured
 * when the row was bound and deletes its file. Only after a successful delete does it drop the
 * item from the adapter's list, refresh the RecyclerView, show a toast and ask the media scanner
 * to rescan the path.
 */
package app.statusviewer;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.statusviewer.main.model.MediaItem;

import java.io.File;

public class DeleteClickListener implements View.OnClickListener {
    public final SavedMediaAdapter adapter;
    public final int position;
    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is built, so it indexes the list as it was at
        // bind time.
        MediaItem object = adapter.items.get(position);
        String filePath = object.path;
        File fdelete = new File(filePath);
        try {
            if (fdelete.exists()) {
                boolean deleted = fdelete.delete();
                // The item is removed and "Deleted" is shown only once the file is gone.
                if (!deleted) return;
                adapter.items.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.items.size());
                adapter.notifyDataSetChanged();
                Toast.makeText(adapter.context, "Deleted", Toast.LENGTH_SHORT).show();

                if (deleted) {
                    // The path is listed twice because scanFile pairs paths with MIME types by
                    // index, so the path is scanned once as image/jpg and once as video/mp4.
                    final String[] pathes = new String[]{filePath,filePath};
                    String[] mediatypes = {"image/jpg", "video/mp4"};
                    MediaScannerConnection.scanFile(adapter.context, pathes, mediatypes, new MediaScannerConnection.MediaScannerConnectionClient() {
                        public void onMediaScannerConnected() {

                        }

                        public void onScanCompleted(String path, Uri uri) {
                            Log.d("Video path: ", path);

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public  DeleteClickListener(SavedMediaAdapter adapter, int position) {
        // Store the adapter
        this.adapter = adapter;

        this.position = position;
    }
}
