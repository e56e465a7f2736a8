/*
 * Builds the saved page as a two-column grid. It scans the saved folder with
 * StatusFragment.mediaFiles, which gives pictures and videos newest first, wraps each file as a
 * MediaItem and hands the list to SavedMediaAdapter. The folder is read only once, when the view
 * is created.
 */
package app.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.statusviewer.SavedMediaAdapter;
import app.statusviewer.main.model.MediaItem;

import com.cytazo.savestatusforwa.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved page: a grid of the .jpg and .mp4 files in "Status Saver".
 */
public class SavedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_gallery, container, false);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ArrayList<MediaItem> items = new ArrayList<>();
        // An empty or missing folder gives an empty array, so the page shows an empty grid rather
        // than failing.
        for (File file : StatusFragment.mediaFiles("/Status Saver")) {
            // Each item keeps both a file URI and the absolute path of the same file.
            items.add(new MediaItem(file.getName(), Uri.fromFile(file), file.getAbsolutePath()));
        }
        list.setAdapter(new SavedMediaAdapter(getContext(), items));
        return list;
    }
}
