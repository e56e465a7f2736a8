/*
 * Plain holder for a saved file's display name, file URI and absolute path, filled by
 * SavedFragment. Its fields are public and can be changed.
 */
package app.statusviewer.main.model;

import android.net.Uri;

/**
 * A saved file on the saved page.
 */
public class MediaItem {
    public String name;
    public Uri uri;
    public String path;

    public MediaItem(String name, Uri uri, String path) {
        this.name = name;
        this.uri = uri;
        this.path = path;
    }
}
