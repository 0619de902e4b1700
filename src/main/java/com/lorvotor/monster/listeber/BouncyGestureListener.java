/*
 * Turns horizontal scroll gestures into smooth scrolls of a wrapped HorizontalScrollView, moving
 * it about half the gesture distance. onDown returns true, so each touch-down is reported as
 * handled; the tap, press and fling callbacks do nothing.
 */
package com.lorvotor.monster.listeber;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class BouncyGestureListener implements GestureDetector.OnGestureListener{
    private HorizontalScrollView horizontalScrollView = null;
    /**
     * The view must not be null, because onScroll calls it with no check.
     */
    public BouncyGestureListener(HorizontalScrollView horizontalScrollView){
        this.horizontalScrollView=horizontalScrollView;
    }
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        // The cast truncates toward zero. For example, distanceX=10.5 scrolls 5 px, distanceX=2.4
        // scrolls 0, and distanceX=-3 scrolls -1.
        horizontalScrollView.smoothScrollBy((int) ((distanceX-0.5)/2),0);
        // Returns false, which reports the scroll as not consumed even though the view was moved.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        return false;
    }
}
