/*
 * Dialog button handler that dismisses the dialog no matter which button was pressed.
 */
package app.player.observers;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
