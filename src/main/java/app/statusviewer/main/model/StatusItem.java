/*
 * Plain holder for one status file: its display name, file URI, absolute path and a separate file
 * name, which StatusFragment sets equal to the display name.
 */
package app.statusviewer.main.model;

import android.net.Uri;

/**
 * A status file on the status page.
 */
public class StatusItem {
    public String name;
    public Uri uri;
    public String path;
    public String fileName;

    public StatusItem(String name, Uri uri, String path, String fileName) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.fileName = fileName;
    }
}
