/*
 * Finishes HowToPlayActivity when its back control is clicked, so the activity below it on the
 * stack shows again.
 */
package com.valtatix.tubar.views;

import android.view.View;

/**
 * 使用说明页面返回的绑定
 */
class HowToPlayBackListener implements View.OnClickListener {

    final HowToPlayActivity owner;

    HowToPlayBackListener(HowToPlayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
