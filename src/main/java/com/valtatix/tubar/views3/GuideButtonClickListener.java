package com.valtatix.tubar.views3;

import android.view.View;

/** "Next" on the first guide page turns to the rules/picture page. */
class GuideButtonClickListener implements View.OnClickListener {
    final BurnGuideFragment0 fragment;

    GuideButtonClickListener(BurnGuideFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((BurnPicGuidActivity) fragment.getActivity()).goToPictureTab();
    }
}
