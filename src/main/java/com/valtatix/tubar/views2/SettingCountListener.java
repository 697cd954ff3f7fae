/*
 * Updates the settings badge from unread-notice counts with the same show-or-clear rule as
 * SettingBadgeRunnable; total counts are ignored.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.service.NoticeCountListener;

class SettingCountListener implements NoticeCountListener {

    final SettingFragment fragment;

    SettingCountListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This writes the view directly instead of posting to the handler, so it has to be called on
     * the thread that owns countText.
     */
    public void onUnreadCount(int count) {

        if (fragment.countText != null) {

            if (count > 0) {
                fragment.countText.setText("" + count);
            } else {
                fragment.countText.setText("");
            }

        }
    }

    @Override
    public void onTotalCount(int count) {
    }

}
