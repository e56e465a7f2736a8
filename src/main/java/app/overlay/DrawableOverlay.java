package app.overlay;

import android.graphics.drawable.Drawable;

/**
 * An overlay that drawables can be added to and removed from.
 */
public interface DrawableOverlay {
    /**
     * Implementations decide how the drawable is shown.
     */
    void add(Drawable drawable);

    /**
     * Removes a drawable that add had placed.
     */
    void remove(Drawable drawable);
}
