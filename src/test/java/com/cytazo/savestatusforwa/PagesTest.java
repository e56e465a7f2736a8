/*
 * Tests the status page and the saved page as they appear in the launched main screen. page finds
 * a fragment's RecyclerView and forces a layout so that rows exist, row finds a child view in the
 * row bound to a given item name, and tap clicks a row's picture and reads the intent it starts.
 * The tests then check item counts, button visibility for each file type, viewer intents, saving,
 * reposting, sharing and deleting.
 */
package com.cytazo.savestatusforwa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.SavedFragment;
import app.gallery.StatusFragment;
import app.statusviewer.SavedMediaAdapter;
import app.statusviewer.StatusAdapter;
import app.statusviewer.main.model.StatusItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The status page and the saved page. */
public class PagesTest extends AppHost {

    /** The page's list, laid out, from the main screen as the app starts it. */
    static RecyclerView page(MainActivity main, Class<? extends Fragment> kind) throws Exception {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                RecyclerView list = (RecyclerView) fragment.getView();
                // A RecyclerView has no child rows until it is measured and laid out. 480 by 4000
                // pixels is large enough to hold these few rows.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                return list;
            }
        }
        // Thrown when the main screen holds no fragment of the requested kind.
        throw new AssertionError("no " + kind.getSimpleName());
    }

    static View row(RecyclerView list, String name, int viewId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
            // The two adapters hold different item types, so the name is read from the matching
            // adapter at the holder's adapter position.
            String itemName = list.getAdapter() instanceof StatusAdapter
                    ? ((StatusItem) ((StatusAdapter) list.getAdapter()).items.get(holder.getAdapterPosition())).name
                    : ((SavedMediaAdapter) list.getAdapter()).items.get(holder.getAdapterPosition()).name;
            // Returns the requested view inside the first row whose item name matches.
            if (itemName.equals(name)) return row.findViewById(viewId);
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps a row's picture on its page and returns the intent that the tap starts. */
    static Intent tap(MainActivity main, Class<? extends Fragment> kind, String name) throws Exception {
        row(page(main, kind), name, R.id.mainImageView).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read
        // exactly once.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void statusPageListsStatusesOpensViewersAndSaves() throws Exception {
        File picture = jpeg("WhatsApp/Media/.Statuses/p.jpg");
        File video = file("WhatsApp/Media/.Statuses/v.mp4", "v");
        // notes.txt is filtered out, which leaves two items.
        file("WhatsApp/Media/.Statuses/notes.txt", "n");
        MainActivity main = launchToMain();
        RecyclerView list = page(main, StatusFragment.class);
        assertEquals(2, list.getAdapter().getItemCount());
        // On the status page a picture row hides its download icon and keeps its play icon
        // invisible, while the video row shows the play icon. performClick still fires on a hidden
        // view, and the save steps below rely on that.
        assertEquals(View.GONE, row(list, "p.jpg", R.id.downloadID).getVisibility());
        assertEquals(View.INVISIBLE, row(list, "p.jpg", R.id.playButtonImage).getVisibility());
        assertEquals(View.VISIBLE, row(list, "v.mp4", R.id.playButtonImage).getVisibility());
        // Thumbnail loading posts back from other threads, so settle gives it time before the
        // drawable is checked.
        settle();
        assertNotNull(((android.widget.ImageView) row(list, "p.jpg", R.id.mainImageView)).getDrawable());

        Intent open = tap(main, StatusFragment.class, "p.jpg");
        assertEquals(ImageViewActivity.class.getName(), open.getComponent().getClassName());
        // The image viewer receives the file URI string in the "resID" extra, and the video viewer
        // in the "vidID" extra.
        assertEquals(Uri.fromFile(picture).toString(), open.getStringExtra("resID"));
        open = tap(main, StatusFragment.class, "v.mp4");
        assertEquals(VideoViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.fromFile(video).toString(), open.getStringExtra("vidID"));

        row(list, "p.jpg", R.id.downloadID).performClick();
        assertTrue(storage("Status Saver/p.jpg").exists());
        // The toast joins the saved folder's path and the file name.
        assertEquals("Saved to: " + storage("Status Saver") + "/p.jpg", ShadowToast.getTextOfLatestToast());

        // The status is gone by then: nothing is saved.
        picture.delete();
        // The earlier copy is removed as well, so the check cannot pass on the old file.
        storage("Status Saver/p.jpg").delete();
        row(list, "p.jpg", R.id.downloadID).performClick();
        // Saving a status whose file no longer exists reports a failure.
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPageOpensRepostsSharesAndDeletes() throws Exception {
        File picture = jpeg("Status Saver/p.jpg");
        File video = file("Status Saver/v.mp4", "v");
        MainActivity main = launchToMain();
        RecyclerView list = page(main, SavedFragment.class);
        assertEquals(2, list.getAdapter().getItemCount());

        Intent open = tap(main, SavedFragment.class, "v.mp4");
        assertEquals(SavedVideoViewerActivity.class.getName(), open.getComponent().getClassName());
        // On the saved page, videos open SavedVideoViewerActivity with the "vidID_1" extra.
        assertEquals(Uri.fromFile(video).toString(), open.getStringExtra("vidID_1"));
        assertEquals(SavedImageViewerActivity.class.getName(),
                tap(main, SavedFragment.class, "p.jpg").getComponent().getClassName());

        row(list, "v.mp4", R.id.repostID).performClick();
        // Repost starts a wrapper intent whose EXTRA_INTENT targets a single package, with the
        // type taken from the file ending.
        Intent repost = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals("video/*", repost.getType());

        row(list, "p.jpg", R.id.shareID).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // Unlike repost, share leaves the package unset, so any app can be picked.
        assertNull(share.getPackage());
        assertEquals("image/*", share.getType());
        // The stream is the file URI of the saved picture.
        assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting removes both the file and its row, which leaves only the video.
        row(list, "p.jpg", R.id.deleteID).performClick();
        assertFalse(picture.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }
}
