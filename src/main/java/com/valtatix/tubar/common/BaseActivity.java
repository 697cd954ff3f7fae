package com.valtatix.tubar.common;

import android.support.v4.app.FragmentActivity;

/**
 * Common supertype of the app's activities. They host support fragments, so it is a
 * FragmentActivity.
 */
public class BaseActivity extends FragmentActivity {
}
