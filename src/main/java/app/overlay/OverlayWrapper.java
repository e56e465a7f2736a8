/*
 * Forwards each add and remove call to the overlay of the view given to the constructor, so
 * callers work only through the DrawableOverlay interface.
 */
package app.overlay;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

/**
 * Adds and removes drawables on a view's overlay.
 */
public class OverlayWrapper implements DrawableOverlay {

    public final ViewOverlay overlay;

    public OverlayWrapper(View view) {
        overlay = view.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        overlay.remove(drawable);
    }
}
