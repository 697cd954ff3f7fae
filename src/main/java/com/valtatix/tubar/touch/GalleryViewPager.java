/*
 * Overrides only the intercept decision: while the current page's TouchImageView reports a zoom,
 * the pager stays out of the gesture until the picture can no longer pan that way.
 */
package com.valtatix.tubar.touch;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe yields to the shown picture while it is zoomed and can still pan.
 */
public class GalleryViewPager extends ViewPager {
	/** The picture of the page shown now; set by the pager adapters. */
	public TouchImageView currentView;
	private float lastX;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (currentView != null && currentView.isZoomed()) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				lastX = event.getX();
			}
			// Positive when the finger moved left since the last event, which asks whether content
			// remains to the right; for example, lastX 300 and x 280 give 20. On ACTION_DOWN the
			// value is 0.
			int direction = (int) (lastX - event.getX());
			lastX = event.getX();
			// Pinches are never intercepted, so a two-finger zoom always reaches the picture.
			if (event.getPointerCount() > 1 || currentView.canPan(direction)) {
				return false;
			}
		}
		// ViewPager can throw IllegalArgumentException on multi-touch events; the exception is
		// swallowed and the event is not intercepted.
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
