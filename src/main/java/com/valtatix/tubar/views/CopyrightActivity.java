package com.valtatix.tubar.views;

import android.os.Bundle;
import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;

/**
 * Copyright notice, opened from the about screen.
 */
public class CopyrightActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_copyright);
		findViewById(R.id.copyright_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
