/*
 * Opens GetPhotoActivity with the current tuba's id when clicked; does nothing while tuba is null.
 */
package com.valtatix.tubar.views;

import android.view.View;

import com.valtatix.tubar.views2.GetPhotoActivity;

/**
 * 图片点击事件
 */
class MyTubaPhotoClickListener implements View.OnClickListener {

    final MyTubaActivity activity;

    MyTubaPhotoClickListener(MyTubaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tuba != null) {
            GetPhotoActivity.start(activity, activity.tuba.id);
        }
    }
}
