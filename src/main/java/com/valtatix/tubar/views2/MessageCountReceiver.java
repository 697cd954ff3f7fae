package com.valtatix.tubar.views2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageCountReceiver extends BroadcastReceiver
{
	final MainActivity activity;

	MessageCountReceiver(MainActivity paramMainActivity)
	{
		this.activity = paramMainActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		// A broadcast without "msgCount" counts as 0.
		int i = paramIntent.getIntExtra("msgCount", 0);
		this.activity.setPendingCount(i);
		// secondaryListener may be null; the pending count is stored either way.
		if (this.activity.secondaryListener != null) {
			this.activity.secondaryListener.onNewFlagChanged(i);
		}
	}
}
