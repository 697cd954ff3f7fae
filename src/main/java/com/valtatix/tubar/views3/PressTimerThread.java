/*
 * Loops every 500 ms while activity.timerRunning is set, posting a PressUpdateRunnable to the
 * activity's handler each round; clearing the flag ends the loop.
 */
package com.valtatix.tubar.views3;

class PressTimerThread extends Thread {

	final BurnPicActivity activity;

	PressTimerThread(BurnPicActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.timerRunning) {
			activity.handler.post(new PressUpdateRunnable(this));
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
