/*
 * Login prompt as an activity. show passes the starting tab as an int extra, and onCreate binds
 * the tab headers, the close button and the two login buttons. The share manager performs each
 * login with a callback that finishes this activity, and activity results are forwarded to the
 * share manager.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;

/**
 * Login prompt shown as a dialog (dialog-themed activity) with two tabs: Sina Weibo (tab 1) and
 * QQ (tab 2). Each tab's button starts that login; the callbacks close the dialog.
 */
public class LoginDialog extends BaseActivity implements View.OnClickListener {
	/**
	 * Current tab, 1 or 2. It defaults to 1 and is replaced from the "TAB" extra, which also
	 * defaults to 1.
	 */
	int tab = 1;
	View firstTabPanel;
	View secondTabPanel;
	private View firstTab;
	private View secondTab;

	/**
	 * Opens the dialog on the Sina tab, or on the QQ tab when qqTab is true.
	 */
	public static void show(Activity activity, boolean qqTab) {
		Intent intent = new Intent(activity, LoginDialog.class);
		intent.putExtra("TAB", qqTab ? 2 : 1);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_login);
		tab = getIntent().getIntExtra("TAB", 1);
		firstTab = findViewById(R.id.login_tab_first);
		secondTab = findViewById(R.id.login_tab_second);
		firstTabPanel = findViewById(R.id.login_panel_first);
		secondTabPanel = findViewById(R.id.login_panel_second);
		firstTab.setOnClickListener(new LoginDialogFirstTabListener(this));
		secondTab.setOnClickListener(new LoginDialogSecondTabListener(this));
		findViewById(R.id.login_close).setOnClickListener(new LoginDialogCloseListener(this));
		findViewById(R.id.login_sina_button).setOnClickListener(this);
		findViewById(R.id.login_qq_button).setOnClickListener(this);
		// Header selection and panel visibility are set separately here, and refreshTab touches
		// only the headers. A "TAB" value other than 1 or 2 leaves both headers unselected and
		// both panels gone.
		refreshTab();
		firstTabPanel.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
		secondTabPanel.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Marks the tab header of the current tab as selected.
	 */
	void refreshTab() {
		firstTab.setSelected(tab == 1);
		secondTab.setSelected(tab == 2);
	}

	@Override
	public void onClick(View v) {
		// Each login button starts its own login whichever tab is showing. Its callback finishes
		// this activity on success, cancel or error.
		if (v.getId() == R.id.login_sina_button) {
			ManagerProvider.getShareManager(getApplicationContext()).loginWithSina(this,
					new LoginDialogSinaCallback(this));
		} else if (v.getId() == R.id.login_qq_button) {
			ManagerProvider.getShareManager(getApplicationContext()).loginWithQq(this,
					new LoginDialogQqCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is handed on whatever its request code, so results of logins started from
		// this activity reach the share manager.
		ManagerProvider.getShareManager(getApplicationContext()).handleActivityResult(this, requestCode,
				resultCode, data);
	}
}
