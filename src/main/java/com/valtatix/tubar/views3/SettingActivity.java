/*
 * Settings screen with three switches saved through PrefsManager: push, large images and video
 * playback. onCreate sets each box from its stored value and routes every click to onClick.
 * onClick writes a clicked box's new state back or opens the how-to or about screen, and any other
 * clicked view finishes the activity.
 */
package com.valtatix.tubar.views3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.valtatix.tubar.R;
import com.valtatix.tubar.views.AboutActivity;
import com.valtatix.tubar.views.HowToPlayActivity;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.request.PrefsManager;

/** Settings: the push switch kept by PrefsManager, and a back button. */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private CheckBox pushBox, largeImageBox, playVideoBox;
	private PrefsManager prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		prefs = ManagerProvider.getPrefsManager(getApplicationContext());
		pushBox = (CheckBox) findViewById(R.id.setting_push);
		pushBox.setChecked(prefs.isPushSwitchState());
		pushBox.setOnClickListener(this);
		largeImageBox = (CheckBox) findViewById(R.id.setting_large_image);
		largeImageBox.setChecked(prefs.isLargeImageEnabled());
		largeImageBox.setOnClickListener(this);
		playVideoBox = (CheckBox) findViewById(R.id.setting_play_video);
		playVideoBox.setChecked(prefs.isPlayVideo());
		playVideoBox.setOnClickListener(this);
		findViewById(R.id.setting_how_to).setOnClickListener(this);
		findViewById(R.id.setting_about).setOnClickListener(this);
		findViewById(R.id.setting_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The checkboxes are matched by reference and the two screen buttons by id.
		if (v == pushBox) {
			// A CheckBox has already toggled before its click listener runs, so isChecked is the
			// new value to store.
			prefs.setPushSwitchState(pushBox.isChecked());
		} else if (v == largeImageBox) {
			prefs.setLargeImageEnabled(largeImageBox.isChecked());
		} else if (v == playVideoBox) {
			prefs.setPlayVideo(playVideoBox.isChecked());
		} else if (v.getId() == R.id.setting_how_to) {
			startActivity(new Intent(this, HowToPlayActivity.class));
		} else if (v.getId() == R.id.setting_about) {
			startActivity(new Intent(this, AboutActivity.class));
		} else {
			finish();
		}
	}
}
