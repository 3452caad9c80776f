/*
 * Dialog button handler that asks the system for write access to external storage on behalf of the
 * activity it holds.
 */
package app.listeners;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.torsara.lamborghiniphotos.FullScreenActivity;

public class PermissionListener implements DialogInterface.OnClickListener {
    public final FullScreenActivity activity;

    public PermissionListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reusing the activity's request code lets its onRequestPermissionsResult recognise the
        // answer.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                activity.permissionRequestCode);

    }
}
