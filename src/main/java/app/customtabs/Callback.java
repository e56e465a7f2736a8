package app.customtabs;

import android.os.IInterface;

/**
 * The session callback that newSession hands to the custom-tabs service as a binder.
 */
public interface Callback extends IInterface {
}
