/*
 * Static help screen. Its back button gets a dedicated listener bound to this activity rather than
 * the activity itself.
 */
package com.valtatix.tubar.views;

import android.os.Bundle;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;

/**
 * 使用说明: how-to text with a back button.
 */
public class HowToPlayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_how_to_play);
		findViewById(R.id.howto_back).setOnClickListener(new HowToPlayBackListener(this));
	}
}
