/*
 * Handles the alarm row's button. It records a clock event, then tries to launch the alarm app by
 * package name. When launchApp returns false, it opens the app's download page with an ACTION_VIEW
 * intent instead.
 */
package com.valtatix.tubar.views3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.util.BitmapUtils;

class OpenAlarmClick implements View.OnClickListener {

	final GameListAdapter adapter;

	OpenAlarmClick(GameListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		EventTracker.getInstance().trackClock(this.adapter.activity);
		if (!BitmapUtils.launchApp(this.adapter.activity, "com.valtatix.alarm")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://view.vendor.example/qcpicture/agent/file/get?key=Alarm"));
			this.adapter.activity.startActivity(intent);
		}
	}
}
