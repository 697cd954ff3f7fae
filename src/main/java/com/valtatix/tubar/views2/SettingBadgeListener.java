/*
 * Reposts a news count to the settings fragment's handler, where SettingBadgeRunnable updates the
 * badge.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.service.NewsCountListener;

class SettingBadgeListener implements NewsCountListener {

    final SettingFragment fragment;

    SettingBadgeListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewsCount(int count) {
        fragment.handler.post(new SettingBadgeRunnable(this, count));
    }

}
