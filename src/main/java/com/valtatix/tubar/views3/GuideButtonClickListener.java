/*
 * Click handler for the next button on the first guide page. It asks the BurnPicGuidActivity that
 * hosts the fragment to switch to the picture tab.
 */
package com.valtatix.tubar.views3;

import android.view.View;

/** "Next" on the first guide page turns to the rules/picture page. */
class GuideButtonClickListener implements View.OnClickListener {
    final BurnGuideStartFragment fragment;

    GuideButtonClickListener(BurnGuideStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((BurnPicGuidActivity) fragment.getActivity()).goToPictureTab();
    }
}
