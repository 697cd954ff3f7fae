/*
 * Runs on the activity's handler each time PressTimerThread wakes: it recomputes elapsedTime from
 * startTime, picks one of ten burn images by half-second band, and ends the burn once the press
 * has lasted more than 5 s.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.R;

class PressUpdateRunnable implements Runnable {
	final PressTimerThread timerThread;

	PressUpdateRunnable(PressTimerThread pressTimerThread) {
		timerThread = pressTimerThread;
	}

	// Switches the burn image every 500 ms of pressing; after 5 s the burn completes.
	@Override
	public void run() {
		timerThread.activity.elapsedTime = System.currentTimeMillis()
				- timerThread.activity.startTime;
		// Each band's upper bound is inclusive: for example 1200 ms fails the first two tests and
		// matches <= 1500, showing zb1, and anything above 4500 ms shows jf2.
		if (timerThread.activity.elapsedTime <= 500L) {
			timerThread.activity.burnStateImage.setImageResource(R.drawable.gb1);
		}
		else if(timerThread.activity.elapsedTime <= 1000L) {
			timerThread.activity.burnStateImage.setImageResource(R.drawable.gb2);
		}
		else if(timerThread.activity.elapsedTime <= 1500L) {
			timerThread.activity.burnStateImage.setImageResource(R.drawable.zb1);
		}
		else if(timerThread.activity.elapsedTime <= 2000L) {
			timerThread.activity.burnStateImage.setImageResource(R.drawable.zb2);
		}
		else if(timerThread.activity.elapsedTime <= 2500L) {
			timerThread.activity.burnStateImage.setImageResource(R.drawable.hp1);
		}
		else if(timerThread.activity.elapsedTime <= 3000L) {
			timerThread.activity.burnStateImage.setImageResource(R.drawable.hp2);
		}
		else if(timerThread.activity.elapsedTime <= 3500L) {
			timerThread.activity.burnStateImage.setImageResource(R.drawable.xl1);
		}
		else if(timerThread.activity.elapsedTime <= 4000L) {
			timerThread.activity.burnStateImage.setImageResource(R.drawable.xl2);
		}
		else if(timerThread.activity.elapsedTime <= 4500L) {
			timerThread.activity.burnStateImage.setImageResource(R.drawable.jf1);
		}
		else {
			timerThread.activity.burnStateImage.setImageResource(R.drawable.jf2);
		}
		// Needs both more than 5000 ms elapsed and pressing still set; at exactly 5000 ms nothing
		// completes yet.
		if ((timerThread.activity.elapsedTime > 5000L)
				&& timerThread.activity.pressing) {
			timerThread.activity.onBurnComplete();
		}
	}
}
