/*
 * Full-screen login screen. onCreate gets the prefs and social-share managers and calls
 * setToLoginPfe(true), then looks up the views, gives each button its own listener class and sets
 * the toggle icon from isFirstState. Each listener receives this activity, so it can reach the
 * package-visible showLoading, hideLoading, updateLoginImage and isFirstState. The loading dialog
 * and popup are only built in findViews, so those helpers work only after onCreate. Activity
 * results go to the share manager, and Back closes a visible popup layout before it lets the
 * activity go.
 */
package com.valtatix.tubar.views2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.request.SocialShareManager;
import com.valtatix.tubar.manager.request.PrefsManager;
import com.valtatix.tubar.views.MessageDialog;
import com.valtatix.tubar.views.PopupView;

public class LoginActivity extends BaseActivity {
	private PrefsManager configManager;
	private Button loginButton, registerButton, thirdButton, backButton,
			moreButton;
	private TextView forgetText;
	private RelativeLayout clickLayout;
	private ImageView toggleImage, helpImage;
	private MessageDialog loadingDialog;
	PopupView popupView;
	boolean isFirstState = true;
	private LinearLayout bottomLayout;
	Handler handler;
	SocialShareManager userManager;
	RelativeLayout popupLayout;
	
	
	//启动Activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN is passed as both value and mask, so only that window bit changes and
        // the status bar is hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login);

        // Order matters: setListeners dereferences the views that findViews looks up, and
        // refreshView reads toggleImage. Moving either before findViews gives a
        // NullPointerException.
        init();
        findViews();
        setListeners();
        refreshView();
    }

    /**
     * 初始化配置
     */
    private void init() {
        handler = new Handler();
        userManager = ManagerProvider.getSocialShareManager(getApplicationContext());
        configManager = ManagerProvider.getPrefsManager(this.getApplicationContext());
        // This write happens on every creation. isFirstState is then reset, so a recreated screen
        // always starts with the open icon.
        configManager.setToLoginPfe(true);
        isFirstState = true;
    }

    /**
     * 刷新控件状态
     */
    private void refreshView() {
        updateLoginImage();
    }

    /**
     * 获取各个控件
     */
    private void findViews() {
        loginButton = (Button) findViewById(R.id.login_loginButton);
        registerButton = (Button) findViewById(R.id.login_toRegisterButton);
        thirdButton = (Button) findViewById(R.id.login_otherAccount);
        clickLayout = (RelativeLayout) findViewById(R.id.login_togglePasswordStyle);
        toggleImage = (ImageView) findViewById(R.id.login_isShowPasswordImage);
        // The dialog and popup are constructed here rather than found in the layout, so
        // showLoading and hideLoading are no-ops until this has run.
        loadingDialog = new MessageDialog(LoginActivity.this, "正在登录...");
        popupView = new PopupView(this);
        helpImage = (ImageView) findViewById(R.id.login_needHelpImage);
        forgetText = (TextView) findViewById(R.id.login_forgetPassword);
        moreButton = (Button) findViewById(R.id.login_more_button);
        backButton = (Button) findViewById(R.id.register_back_button);
        bottomLayout = (LinearLayout) findViewById(R.id.login_bottom_layout);
        popupLayout = (RelativeLayout) findViewById(R.id.login_popup_layout);
    }


    /**
     * 根据当前状态切换图标
     */
    final void updateLoginImage() {
        // true selects login_email_open and false selects login_email_close. The flag is
        // package-visible so a listener can change it and then call this to keep the icon in step.
        if (isFirstState) {
            toggleImage.setImageResource(R.drawable.login_email_open);
        } else {
            toggleImage.setImageResource(R.drawable.login_email_close);
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        forgetText.setOnClickListener(new ForgetClickListener(this));
        helpImage.setOnClickListener(new LoginDialogShowListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        registerButton.setOnClickListener(new QqLoginClickListener(this));
        thirdButton.setOnClickListener(new OtherAccountClickListener(this));
        clickLayout.setOnClickListener(new TogglePasswordListener(this));
        moreButton.setOnClickListener(new RememberAndEnterListener(this));
        backButton.setOnClickListener(new ForgetAndEnterListener(this));
    }

    /**
     * 显示进度条对话框
     */
    final void showLoading() {
        // The isShowing check makes repeated calls harmless: a second showLoading while the dialog
        // is up does nothing.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭进度条对话框
     */
    final void hideLoading() {
        // The dismiss is skipped while the activity is finishing. The null and isShowing checks
        // make the call a no-op when nothing is shown.
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its requestCode, is forwarded with this activity to the share
        // manager; nothing else here reads it.
        ManagerProvider.getShareManager(getApplicationContext()).handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A visible popup consumes the press and is hidden. Only a later press, with the popup
        // gone, reaches the default back handling.
        if (popupLayout.getVisibility() == View.VISIBLE) {
            popupLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
