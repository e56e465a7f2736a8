/*
 * Backs a RecyclerView of statuses: each entry is bound to a card_row card showing a Glide preview
 * and a play badge for .mp4 files. Binding attaches a StatusOpenListener to the preview, which
 * gets the row's holder and a File made from the item URI. It also attaches a SaveClickListener to
 * the download button, which gets this adapter, the position and the item.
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

import app.statusviewer.main.model.StatusItem;

import com.bumptech.glide.Glide;
import com.cytazo.savestatusforwa.R;

import java.io.File;
import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held as Object, but onBindViewHolder and SaveClickListener cast every entry to StatusItem,
     * so any other type throws ClassCastException.
     */
    public ArrayList<Object> items;


    public StatusAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, final int position) {
        StatusViewHolder holder = (StatusViewHolder) holder_;
        StatusItem object = (StatusItem) items.get(position);
        Uri uri = Uri.parse(object.uri.toString());
        File imageFile = new File(uri.getPath());

        holder.nameText.setText(object.name);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy with no checks, replacing any earlier one, each time a row is
        // bound.
        StrictMode.setVmPolicy(builder.build());

        //Handle buttons visibility
        if (object.uri.toString().endsWith(".mp4")){
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.INVISIBLE);
        }

        // Load the media preview into the main image
        Glide.with(context).load(object.uri).into(holder.mainImage);

        //Handle open button
        holder.mainImage.setOnClickListener(new StatusOpenListener(this, object, imageFile, holder));

        //Handle download button
        holder.downloadButton.setOnClickListener(new SaveClickListener(this, position, object));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A null parent leaves the row root's XML layout params unapplied.
        View view = inflater.inflate(R.layout.card_row, null, false);
        return new StatusViewHolder(view);
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView mainImage, playButton, downloadButton, pageFlippedImage;

        public StatusViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.profileUserName);
            mainImage = itemView.findViewById(R.id.mainImageView);
            playButton = itemView.findViewById(R.id.playButtonImage);
            downloadButton = itemView.findViewById(R.id.downloadID);
            pageFlippedImage = itemView.findViewById(R.id.page_flipped1);
            nameText.setVisibility(View.GONE);
            // The download button starts GONE, so the save listener set during binding cannot be
            // tapped until the button is shown.
            downloadButton.setVisibility(View.GONE);

        }
    }
}
