/*
 * Second screen of the phone check. start puts the number into the launch intent, onCreate copies
 * it into the phone label, and the back button finishes the activity.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;

/** Second step of the phone check: shows the number the code was sent to. */
public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener {
	private static final String EXTRA_PHONE = "phone";

	public static void start(Activity activity, String phone) {
		Intent intent = new Intent(activity, VerificationCodeActivity.class);
		intent.putExtra(EXTRA_PHONE, phone);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification_code);
		findViewById(R.id.verification_back).setOnClickListener(this);
		((TextView) findViewById(R.id.verification_phone)).setText(getIntent().getStringExtra(EXTRA_PHONE));
	}

	/** Back button. */
	@Override
	public void onClick(View v) {
		finish();
	}
}
