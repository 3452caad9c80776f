/*
 * Dialog button handler that cancels its dialog on any click.
 */
package app.listeners;

import android.content.DialogInterface;

import com.torsara.lamborghiniphotos.MainActivity;

public class CancelListener implements DialogInterface.OnClickListener {

    public CancelListener(MainActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() also runs any cancel listener set on the dialog before it closes.
        dialog.cancel();
    }
}
