/*
 * Starts FullScreenActivity with the same intent a grid tap sends and checks what it shows and
 * does. Covered are stepping between photos by button and by fling, sharing and saving the shown
 * bitmap, the storage permission flow and the back press. A photo is identified by the colour at
 * pixel (1, 1), compared against COLOURS at that photo's index. Results are read back from files,
 * the content resolver, toasts, broadcasts and started intents.
 */
package com.torsara.lamborghiniphotos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.listeners.GestureTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullScreenActivityTest {
    /**
     * ARGB colours expected at pixel (1, 1) of photos 0, 1 and 2, in that order.
     */
    static final int[] COLOURS = {0xFFC62828, 0xFF1565C0, 0xFF2E7D32};
    static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Starts the viewer with the intent that a grid tap sends. */
    static FullScreenActivity open(int index) {
        // The index travels as the int extra "id", the same key MainActivityTest expects a grid
        // tap to send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenActivity.class).putExtra("id", index);
        // setup() runs the activity through create, start and resume, so its views exist before
        // any test touches them.
        return Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
    }

    static int shownColour(FullScreenActivity activity) {
        // The cast requires the view to hold a BitmapDrawable; a null drawable would throw a
        // NullPointerException here.
        return ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** JPEG may move each colour channel a little. */
    static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 pick blue, green and red; alpha is not compared. Each channel may
        // differ by up to 3, so an expected red of 0xC6 (198) accepts anything from 195 to 201.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 3);
        }
    }

    static void assertToast(FullScreenActivity activity, int text) {
        // Only the most recent toast is compared, so an earlier toast with the expected text does
        // not satisfy this.
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    static File savedPhoto(int index) {
        // The file name is a fixed prefix with the index appended, so index 2 ends in 2.jpg inside
        // the app's folder in external storage.
        return new File(Environment.getExternalStorageDirectory(), "lamborghiniPhotos/lamborghini" + index + ".jpg");
    }

    static void fling(View view, float fromX, float toX) {
        // All three events share one down time. The move and the up follow 20 and 40 ms later at y
        // = 100, so the detector sees a straight horizontal drag; in the flings below that covers
        // 250 pixels in 40 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void opensOnThePhotoAtIdThroughGlide() throws Exception {
        FullScreenActivity activity = open(1);
        // The first photo arrives asynchronously, so the loop alternates a 10 ms sleep with
        // draining the main looper until a drawable appears, giving up after 500 rounds (about 5
        // seconds).
        for (int i = 0; i < 500 && activity.photoView.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(COLOURS[1], shownColour(activity));
    }

    @Test
    public void nextAndPreviousStepOneWithSlideAndToastAtTheEnds() {
        FullScreenActivity activity = open(1);
        // From index 1, one step reaches the last photo. A second step past it toasts the end and
        // hides the next button, and stepping back shows it again.
        activity.nextButton.performClick();
        assertEquals(COLOURS[2], shownColour(activity));
        activity.nextButton.performClick();
        assertToast(activity, R.string.Toast_TheEnd);
        assertEquals(View.INVISIBLE, activity.nextButton.getVisibility());
        activity.previousButton.performClick();
        assertEquals(View.VISIBLE, activity.nextButton.getVisibility());
        activity.previousButton.performClick();
        assertEquals(COLOURS[0], shownColour(activity));
        // Three steps succeeded (one forward, two back) and each started a slide; the blocked
        // forward step added none.
        assertEquals(3, shadowOf(activity.photoView).getAnimations().size());
        activity.previousButton.performClick();
        assertToast(activity, R.string.Toast_NoPhotoBefore);
        // Stepping back from 0 leaves the index at 0 instead of going negative.
        assertEquals(0, activity.currentIndex);
    }

    @Test
    public void flingRightGoesOnAndFlingLeftGoesBack() {
        FullScreenActivity activity = open(1);
        // A fling with x rising moves forward like the next button, and a fling with x falling
        // moves back.
        fling(activity.photoView, 50, 300);
        assertEquals(COLOURS[2], shownColour(activity));
        fling(activity.photoView, 50, 300);
        assertToast(activity, R.string.Toast_TheEnd);
        activity.nextButton.performClick();
        fling(activity.photoView, 300, 50);
        assertEquals(View.VISIBLE, activity.nextButton.getVisibility());
        fling(activity.photoView, 300, 50);
        assertEquals(COLOURS[0], shownColour(activity));
        fling(activity.photoView, 300, 50);
        assertToast(activity, R.string.Toast_NoPhotoBefore);
    }

    @Test
    public void flingNeedsDistanceAndSpeedOverHundredOnTheLargerAxis() {
        // swipes[0] counts left swipes and swipes[1] counts right ones.
        int[] swipes = new int[2];
        // The anonymous subclass overrides both swipe hooks, and the inner GestureCallbacks is
        // created on that instance so onFling can be called directly with chosen distances and
        // velocities.
        GestureTouchListener.GestureCallbacks rules = new GestureTouchListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSwipeLeft() {
                swipes[0]++;
            }

            @Override
            public void onSwipeRight() {
                swipes[1]++;
            }
        }.new GestureCallbacks();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0);
        // Starting from x = 200, moving +101 px at velocity 101 counts as one right swipe, and
        // moving -101 px at velocity -101 counts as one left swipe.
        rules.onFling(down, MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 301, 200, 0), 101, 0);
        rules.onFling(down, MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 99, 200, 0), -101, 0);
        assertArrayEquals(new int[] {1, 1}, swipes);
        // Each of these fails exactly one rule: a distance of exactly 100, a speed of exactly 100,
        // and a 200 by 250 move whose vertical part is the larger. Both thresholds must therefore
        // be strictly over 100, measured on the dominant axis.
        rules.onFling(down, MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 300, 200, 0), 101, 0);
        rules.onFling(down, MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 301, 200, 0), 100, 5000);
        rules.onFling(down, MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 400, 450, 0), 5000, 5000);
        assertArrayEquals(new int[] {1, 1}, swipes);
    }

    @Test
    public void shareWithPermissionSendsTheShownBitmapThroughMediaStore() {
        // With write storage granted up front, sharing goes straight to its work instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        FullScreenActivity activity = open(0);
        // Moving to index 1 shows that the shared bitmap is the one on screen, not the one the
        // intent opened on.
        activity.nextButton.performClick();
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The image insert is expected to return this uri; registering a stream at it captures the
        // JPEG bytes the activity writes.
        Uri inserted = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(activity.getContentResolver()).registerOutputStream(inserted, stored);
        activity.shareButton.performClick();

        assertNear(COLOURS[1], BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size()).getPixel(1, 1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(inserted, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void downloadWithPermissionSavesJpegToastsPathAndAsksForAScan() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        FullScreenActivity activity = open(2);
        File saved = savedPhoto(2);
        // A plain file sits where the folder should be, and no toast follows the first press. Once
        // that file is deleted, the second press saves the photo.
        assertTrue(saved.getParentFile().createNewFile());
        activity.downloadButton.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(saved.getParentFile().delete());
        activity.downloadButton.performClick();

        assertNear(COLOURS[2], BitmapFactory.decodeFile(saved.getPath()).getPixel(1, 1));
        assertEquals(activity.getString(R.string.Toast_SavePhoto) + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The saved file is announced through a media scanner broadcast carrying its file uri.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void withoutPermissionShareAndDownloadAskForItOrFirstExplainWhenDue() {
        FullScreenActivity activity = open(0);
        // With no grant and no rationale due, both buttons request write storage with request code
        // 1 and show no dialog.
        for (View button : new View[] {activity.shareButton, activity.downloadButton}) {
            button.performClick();
            assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertArrayEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        }
        assertNull(ShadowDialog.getLatestDialog());

        // A fresh activity is used so that the requests recorded above cannot satisfy the null
        // check below.
        activity = open(0);
        // Once a rationale is due, download first shows an explanation dialog. Its positive button
        // then makes the code 1 request after the looper settles.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], true);
        activity.downloadButton.performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        MainActivityTest.settle();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Share shows the same kind of dialog, and its negative button dismisses it.
        activity.shareButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        MainActivityTest.settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionResultSavesOnGrantOnlyForItsOwnCode() {
        FullScreenActivity activity = open(1);
        // Request code 2 is ignored and raises no toast. For code 1, a denied result and an empty
        // result both toast the denial and save nothing.
        activity.onRequestPermissionsResult(2, WRITE, new int[] {0});
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, WRITE, new int[] {-1});
        assertToast(activity, R.string.Toast_PermissionDenied);
        ShadowToast.reset();
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertToast(activity, R.string.Toast_PermissionDenied);
        assertFalse(savedPhoto(1).exists());

        // Only a granted code 1 result toasts the grant and saves the photo on screen, index 1.
        // showedToast looks through all toasts, because the save is followed by a toast of its
        // own.
        activity.onRequestPermissionsResult(1, WRITE, new int[] {0});
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.Toast_PermissionGranted)));
        assertTrue(savedPhoto(1).exists());
    }

    @Test
    public void backAsksForAnAdAndFinishes() {
        FullScreenActivity activity = open(0);
        // The ad request is detected through a log entry under the AdHelper tag.
        activity.onBackPressed();
        assertFalse(ShadowLog.getLogsForTag("AdHelper").isEmpty());
        assertTrue(activity.isFinishing());
    }
}
