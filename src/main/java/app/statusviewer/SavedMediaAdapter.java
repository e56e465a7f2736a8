/*
 * Backs a RecyclerView of saved media: each MediaItem is shown in a gallery_card_row card with a
 * Glide preview, a play badge for .mp4 files and four buttons. Each bind attaches new listeners
 * that share this adapter for its context and item list. The open, repost and share listeners get
 * the item and a File built from its URI path, while the delete listener gets only the position
 * and edits the list through this adapter.
 */
package app.statusviewer;

import android.content.Context;
import android.net.Uri;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.statusviewer.main.model.MediaItem;

import com.bumptech.glide.Glide;
import com.cytazo.savestatusforwa.R;

import java.io.File;
import java.util.ArrayList;

public class SavedMediaAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<MediaItem> items;

    public SavedMediaAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position) {
        SavedMediaViewHolder holder = (SavedMediaViewHolder) holder_;
        MediaItem object = items.get(position);
        // Going through Uri.parse and getPath strips a file: scheme, so the File points at the
        // plain path; this assumes the item's URI names a local file.
        Uri uri = Uri.parse(object.uri.toString());
        File imageFile = new File(uri.getPath());

        holder.nameText.setText(object.name);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // An empty builder installs a VM policy with no checks, replacing any set earlier, so
        // file: URIs that the listeners hand to other apps are not flagged.
        StrictMode.setVmPolicy(builder.build());

        //Handle button visibility
        if (object.uri.toString().endsWith(".mp4")){
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            holder.playButton.setVisibility(View.INVISIBLE);
        }

        // Load the media preview into the main image
        Glide.with(context).load(object.uri).into(holder.mainImage);

        //Handle open button
        holder.mainImage.setOnClickListener(new SavedMediaOpenListener(this, object, imageFile));

        //Handle repost button
        holder.repostButton.setOnClickListener(new ShareClickListener(this, imageFile, object));

        //Handle delete button
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

        //Handle share button
        holder.shareButton.setOnClickListener(new ShareButtonClickListener(this, imageFile, object));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with no parent means layout params on the row's root element are not applied.
        View view = inflater.inflate(R.layout.gallery_card_row, null, false);
        return new SavedMediaViewHolder(view);
    }

    public class SavedMediaViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView mainImage, playButton, repostButton, shareButton, deleteButton;

        public SavedMediaViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.profileUserName);
            mainImage = itemView.findViewById(R.id.mainImageView);
            playButton = itemView.findViewById(R.id.playButtonImage);
            repostButton = itemView.findViewById(R.id.repostID);
            shareButton = itemView.findViewById(R.id.shareID);
            deleteButton = itemView.findViewById(R.id.deleteID);
            nameText.setVisibility(View.GONE);

        }
    }
}
