/*
 * Phone-number entry screen. The activity handles its own back button by finishing,
 * PhoneVerificationSubmitClick handles submit, and a ShowKeyboardRunnable is posted to run 300 ms
 * after creation.
 */
package com.valtatix.tubar.views3;

import android.os.Bundle;
import android.view.View;
import android.os.Handler;
import android.widget.EditText;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;

/** Phone number entry; a valid number goes on to VerificationCodeActivity. */
public class PhoneVerificationActivity extends BaseActivity implements View.OnClickListener {
	EditText phoneInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_verification);
		findViewById(R.id.phone_back).setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.phone_input);
		findViewById(R.id.phone_submit).setOnClickListener(new PhoneVerificationSubmitClick(this));
		// The keyboard is asked for once the window has focus.
		new Handler().postDelayed(new ShowKeyboardRunnable(this), 300);
	}

	/** Back button. */
	@Override
	public void onClick(View v) {
		finish();
	}
}
