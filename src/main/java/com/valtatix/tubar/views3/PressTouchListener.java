/*
 * Drives the press-and-hold burn: touch down hides the hints, stops animations, shows the first
 * burn image and starts a PressTimerThread, while lift and cancel alike complete the burn if a
 * press is active. Every event is consumed.
 */
package com.valtatix.tubar.views3;

import android.view.MotionEvent;
import android.view.View;

import com.valtatix.tubar.R;

class PressTouchListener implements View.OnTouchListener {
	final BurnPicActivity activity;

	PressTouchListener(BurnPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While isAnimating is set every event is consumed and ignored.
		if (activity.isAnimating) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.hintView.setVisibility(View.GONE);
			activity.tipLayout.setVisibility(View.GONE);
			activity.stopAnimations();
			activity.burnStateImage.setVisibility(View.VISIBLE);
			activity.burnStateImage.setImageResource(R.drawable.gb2);
			// PressUpdateRunnable subtracts this from the current time to choose images and the 5
			// s limit.
			activity.startTime = System.currentTimeMillis();
			activity.pressing = true;
			// Set before the thread starts, since PressTimerThread's loop exits at once while
			// timerRunning is false.
			activity.timerRunning = true;
			new PressTimerThread(activity).start();

			break;
		case MotionEvent.ACTION_UP:
			if (activity.pressing) {
				activity.onBurnComplete();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (activity.pressing) {
				activity.onBurnComplete();
			}

			break;
		}

		return true;
	}
}
