/*
 * Checks the trimmed phone number before moving to code entry. Empty input and any length other
 * than 11 each show an error toast. Otherwise, VerificationCodeActivity starts with the number and
 * this screen finishes.
 */
package com.valtatix.tubar.views3;

import android.text.TextUtils;
import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;

class PhoneVerificationSubmitClick implements View.OnClickListener {

	final PhoneVerificationActivity activity;

	PhoneVerificationSubmitClick(PhoneVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = this.activity.phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			TuBarApp.getInstance().showToast("请输入手机号", R.drawable.com_tip_cuo);
		} else if (phone.length() != 11) {
			TuBarApp.getInstance().showToast("长度不正确", R.drawable.com_tip_cuo);
		} else {
			VerificationCodeActivity.start(this.activity, phone);
			this.activity.finish();
		}
	}
}
