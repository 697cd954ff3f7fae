/*
 * Click handler for the rule page's next button. It reads the fragment's loaded flag and finishes
 * the guide through the hosting BurnPicGuidActivity when the flag is set, or shows a wait toast
 * when it is not.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.TuBarApp;

/** Starts the game once every picture is downloaded; before that it only says to wait. */
class GuideNextClickListener implements View.OnClickListener {
    final BurnGuideRuleFragment fragment;

    GuideNextClickListener(BurnGuideRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // ProgressStartRunnable clears loaded whenever a download begins, so a restart brings the
        // toast back.
        if (fragment.loaded) {
            ((BurnPicGuidActivity) fragment.getActivity()).finishGuide();
        } else {
            TuBarApp.getInstance().showToast("图片正在加载，请稍候");
        }
    }
}
