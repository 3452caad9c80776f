/*
 * Starts MainActivity the way the launcher does and checks the home screen: the toolbar, the
 * fading photo grid and the navigation drawer. It also checks that taps open the full screen
 * viewer and About, and that a launch counter kept in shared preferences drives the rating prompt.
 * Robolectric advances no time by itself, so settle() moves the main looper forward two seconds
 * and slide() steps the drawer's scroll by hand. FullScreenActivityTest also calls settle().
 */
package com.torsara.lamborghiniphotos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.listeners.ImageAdapter;
import app.listeners.MarketListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Store path shared by the store-app uri and the web fallback; only the scheme and prefix in
     * front of it differ.
     */
    static final String STORE_PAGE = "details?id=com.example.lamborghiniphotos";

    /** Starts the app as the launcher does: the package's launch intent, resolved from the manifest. */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets work posted during start run, including any delayed task due within two seconds,
        // such as the rating prompt.
        settle();
        return activity;
    }

    static void settle() {
        // Runs every main-looper task due within the next two seconds of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets a drawer's slide run out: Robolectric draws no frames, so the scroll step of each frame is called here. */
    static DrawerLayout slide(DrawerLayout drawer) {
        // Each round advances time and then applies one scroll step. Three rounds and a last
        // settle let the slide finish and its open or close callbacks run.
        for (int i = 0; i < 3; i++) {
            settle();
            drawer.computeScroll();
        }
        settle();
        return drawer;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void launchShowsTitledToolbarFadingGridAndColouredArrow() {
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.Home_toolbar), text(activity.findViewById(R.id.toolbar_title)));
        GridView grid = activity.findViewById(R.id.gridView);
        assertTrue(grid.getAdapter() instanceof ImageAdapter);
        assertEquals(3, grid.getAdapter().getCount());
        // The first animation recorded on the grid must be a fade.
        assertTrue(shadowOf(grid).getAnimations().get(0) instanceof AlphaAnimation);
        // The toolbar's navigation icon must be the toggle's own arrow drawable, the same object.
        assertSame(activity.actionBarDrawerToggle.getDrawerArrowDrawable(), activity.toolbar.getNavigationIcon());
        assertEquals(activity.getColor(R.color.ToolbarColor), activity.actionBarDrawerToggle.getDrawerArrowDrawable().getColor());
    }

    @Test
    public void homeButtonTogglesDrawerAndBackClosesItBeforeLeaving() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(slide(drawer).isDrawerOpen(Gravity.START));
        // A progress of 1 means the icon has fully turned into the arrow that marks an open
        // drawer.
        assertEquals(1f, activity.actionBarDrawerToggle.getDrawerArrowDrawable().getProgress(), 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertFalse(slide(drawer).isDrawerOpen(Gravity.START));

        // The drawer is opened without animation. The first back press only closes it and the
        // activity stays; the second back press finishes the activity.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        assertFalse(slide(drawer).isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerAboutItemOpensAboutAndClosesDrawer() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(Gravity.START, false);
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.about, 0);
        assertFalse(slide(drawer).isDrawerOpen(Gravity.START));
        assertEquals(About.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridTapOpensFullScreenAtThatPosition() {
        MainActivity activity = launch();
        GridView grid = activity.findViewById(R.id.gridView);
        // Position and id are both 2, matching ImageAdapter's getItemId, which returns the
        // position.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("id", -1));
    }

    @Test
    public void fifthLaunchAsksForRatingThatBackCannotCancelAndRateNowOpensTheStore() {
        // Launches one to four show no dialog; the rating dialog comes only on the fifth.
        for (int i = 0; i < 4; i++) {
            launch();
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.RateAppTitle), text(dialog.findViewById(R.id.alertTitle)));
        assertEquals(activity.getString(R.string.RateAppMessage), text(dialog.findViewById(android.R.id.message)));
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        // A back press must leave the rating dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Uri.parse("market://" + STORE_PAGE), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void launchCountStopsAtSevenPromptsOnceAndRateLaterCancels() {
        for (int i = 1; i <= 9; i++) {
            launch();
            // The counter rises by one per launch and stops at 7, so the ninth launch still reads
            // 7. The dialog count stays at 1 from launch 5 on, so the prompt appears only once.
            assertEquals(Math.min(i, 7), RuntimeEnvironment.getApplication().getSharedPreferences("myPrefsKey", 0).getInt("RateApp", 0));
            assertEquals(i >= 5 ? 1 : 0, ShadowDialog.getShownDialogs().size());
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        boolean[] cancelled = {false};
        // This cancel listener shows whether rate later cancels the dialog rather than only
        // dismissing it.
        dialog.setOnCancelListener(cancelledDialog -> cancelled[0] = true);
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(cancelled[0]);
    }

    @Test
    public void rateNowFallsBackToTheWebPageWithoutAStoreApp() {
        MainActivity activity = launch();
        // checkActivities(true) makes starting an intent that no activity resolves throw. Only the
        // web uri is given a resolver here, so the store-app uri cannot start.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE_PAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // The dialog listener is called directly with the positive button, passing null for the
        // dialog.
        new MarketListener(activity).onClick(null, Dialog.BUTTON_POSITIVE);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aboutFromTheDrawerShowsItsTitleAndBackSlidesOutWithAnAd() {
        MainActivity main = launch();
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.about, 0);
        // About is built from the intent the drawer item started, so it opens exactly as the app
        // sends it.
        About about = Robolectric.buildActivity(About.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(about.getString(R.string.About_toolbar), text(about.findViewById(R.id.toolbar_title)));
        int options = about.getSupportActionBar().getDisplayOptions();
        // The up arrow must be on and the built-in title off; the title text lives in the
        // toolbar_title view instead.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, options & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE));

        about.onBackPressed();
        assertTrue(about.isFinishing());
        // Leaving About must set in_right as the entering animation and out_left as the exiting
        // one.
        assertEquals(R.anim.in_right, shadowOf(about).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.out_left, shadowOf(about).getPendingTransitionExitAnimationResourceId());
        assertFalse(ShadowLog.getLogsForTag("AdHelper").isEmpty());
    }
}
