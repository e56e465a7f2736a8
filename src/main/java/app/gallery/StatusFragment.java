/*
 * Builds the status page as a two-column grid of StatusItem entries for the main status folder. It
 * also owns mediaFiles, the folder scan that SavedFragment reuses for its own folder. The scan
 * keeps only the two media endings, gives an empty array for a missing folder and orders the files
 * by modification time, newest first.
 */
package app.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.statusviewer.StatusAdapter;
import app.statusviewer.main.model.StatusItem;

import com.cytazo.savestatusforwa.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The status page: a grid of the .jpg and .mp4 files in the main status folder.
 */
public class StatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_gallery, container, false);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        ArrayList<Object> items = new ArrayList<>();
        for (File file : mediaFiles("/WhatsApp/Media/.Statuses")) {
            // The file name fills both the name field and the fileName field.
            items.add(new StatusItem(file.getName(), Uri.fromFile(file), file.getAbsolutePath(), file.getName()));
        }
        list.setAdapter(new StatusAdapter(getContext(), items));
        return list;
    }

    /**
     * The .jpg and .mp4 files, in any letter case, of a folder under the external storage root,
     * newest first; none when the folder is missing.
     */
    public static File[] mediaFiles(String folder) {
        // The folder string is appended to the storage root as it is, so it must begin with a
        // slash: "/Status Saver" gives the Status Saver folder under the root.
        File[] files = new File(Environment.getExternalStorageDirectory() + folder).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Lower-casing lets "B.MP4" pass as ".mp4". A name such as "c.jpeg" still fails,
                // because only the two exact endings are accepted.
                name = name.toLowerCase();
                return name.endsWith(".jpg") || name.endsWith(".mp4");
            }
        });
        // listFiles returns null when the path is not a readable directory.
        if (files == null) return new File[0];
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped, so a file modified at 2000 ms sorts before one
                // modified at 1000 ms. Long.compare avoids the overflow that subtracting the two
                // times could give.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }
}
