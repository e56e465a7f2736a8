/*
 * Supplies the main screen's pager with exactly two pages, status then saved, and their tab
 * titles. Because getCount is fixed at 2, positions 0 and 1 are the only ones asked for.
 */
package app.gallery.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.SavedFragment;
import app.gallery.StatusFragment;

/**
 * The main screen's two pages: the statuses and the saved files.
 */
public class GalleryPagerAdapter extends FragmentPagerAdapter {

    public GalleryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the saved page, and each call builds a new fragment.
        return position == 0 ? new StatusFragment() : new SavedFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Status" : "Saved";
    }
}
