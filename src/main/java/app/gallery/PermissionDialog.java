/*
 * Builds the permission explanation dialog from its layout, and wires its OK button only to
 * dismiss the dialog.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cytazo.savestatusforwa.R;

/**
 * Tells the user that the app needs access to storage, before the system asks for it.
 */
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context) {
        super(context);
        // The layout must be set before findViewById, or the lookup of the OK button finds nothing
        // and the listener call throws.
        setContentView(R.layout.dialog_permission);
        findViewById(R.id.permission_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
