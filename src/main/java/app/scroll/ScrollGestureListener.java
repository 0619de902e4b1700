/*
 * Gesture listener that turns horizontal scroll gestures into smaller smooth scrolls of a
 * HorizontalScrollView, ignoring vertical motion, taps and flings.
 */
package app.scroll;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ScrollGestureListener implements GestureDetector.OnGestureListener {
	public HorizontalScrollView scrollView = null;

	public ScrollGestureListener(HorizontalScrollView sv) {
		scrollView = sv;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true here is what GestureDetector.onTouchEvent hands back for the down event,
		// so a caller returning it keeps getting the gesture.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Example: distanceX 10.5 gives (10.5 - 0.5) / 2 = 5 pixels; the int cast truncates toward
		// zero, so 1.0 gives 0.25 and then no scroll.
		scrollView.smoothScrollBy((int) ((distanceX - 0.5d) / 2.0d), 0);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
