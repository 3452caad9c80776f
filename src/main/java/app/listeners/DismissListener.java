/*
 * Dialog button handler that dismisses its dialog on any click; FullScreenActivity uses it for the
 * permission dialog's Cancel button.
 */
package app.listeners;

import android.content.DialogInterface;

import com.torsara.lamborghiniphotos.FullScreenActivity;

public class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(FullScreenActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss() closes the dialog without running a cancel listener.
        dialog.dismiss();
    }
}
