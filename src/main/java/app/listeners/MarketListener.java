/*
 * Dialog button handler that opens an app's store listing. It tries the market: scheme first and,
 * if no app on the device handles it, opens the store's web page instead.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torsara.lamborghiniphotos.MainActivity;

public class MarketListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MarketListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Uri uri = Uri.parse("market://details?id=" + "com.example.lamborghiniphotos");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.lamborghiniphotos")));
        }
    }
}
