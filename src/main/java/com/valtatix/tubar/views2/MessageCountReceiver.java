/*
 * Handles the message-count broadcast: it reads the "msgCount" extra (0 when absent), stores it on
 * the main activity, and forwards it to the secondary listener if one is registered.
 */
package com.valtatix.tubar.views2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageCountReceiver extends BroadcastReceiver
{
	final MainActivity activity;

	MessageCountReceiver(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		int count = intent.getIntExtra("msgCount", 0);
		this.activity.setPendingCount(count);
		if (this.activity.secondaryListener != null) {
			this.activity.secondaryListener.onNewFlagChanged(count);
		}
	}
}
