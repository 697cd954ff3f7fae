package com.valtatix.tubar.views;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;

/**
 * "About" screen: app version, a link to the copyright notice and a back button.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.about_back).setOnClickListener(this);
		findViewById(R.id.about_copyright).setOnClickListener(new CopyrightClickListener(this));
		try {
			// The package manager's version name becomes the label, so "1.2" shows as "V1.2". If
			// the package cannot be found, the label keeps its layout text.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.about_version)).setText("V" + version);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
