/*
 * Turns touch events on a view into horizontal swipe callbacks. onTouch passes each event to a
 * GestureDetector, and its callbacks class measures each fling. It then calls onSwipeRight or
 * onSwipeLeft, which users override in an anonymous subclass.
 */
package app.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {
    public GestureDetector gestureDetector;

    public GestureTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureCallbacks());
    }

    // Called on a horizontal swipe; overridden by users of this listener.
    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public final class GestureCallbacks extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event makes onTouch return true, so the view keeps delivering the
            // move and up events the detector needs before it can report a fling.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger axis decides the direction, and a fling counts only past 100 pixels
                // of travel and 100 pixels per second on that axis. For example, dx -150, dy 30
                // and vx -400 give onSwipeLeft, while dx 80 gives nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    // Vertical swipes are not handled.
                    if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                        if (diffY > 0) {
                        } else {
                        }
                    }
                }
            } catch (Exception exception) {
                // Any exception while measuring is only printed, and the fling is reported as not
                // handled.
                exception.printStackTrace();
            }
            // Returning false leaves the fling unconsumed, whether or not a swipe callback ran.
            return false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
