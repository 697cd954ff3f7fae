package com.valtatix.tubar.views3;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.request.PrefsManager;

/** Settings: the push switch kept by PrefsManager, and a back button. */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private CheckBox pushBox;
	private PrefsManager prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		prefs = ManagerProvider.getNetworkManager(getApplicationContext());
		pushBox = (CheckBox) findViewById(R.id.setting_push);
		pushBox.setChecked(prefs.isPushSwitchState());
		pushBox.setOnClickListener(this);
		findViewById(R.id.setting_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == pushBox) {
			prefs.setPushSwitchState(pushBox.isChecked());
		} else {
			finish();
		}
	}
}
