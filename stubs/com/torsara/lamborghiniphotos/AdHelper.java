/*
 * Stand-in for the app's ad service, which is not rebuilt here: showAd() shows no ad, it only logs
 * that one was asked for.
 */
package com.torsara.lamborghiniphotos;

import android.util.Log;

public class AdHelper {

    public static void showAd() {
        Log.i("AdHelper", "showAd");
    }
}
