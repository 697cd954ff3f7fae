/*
 * On confirmation, starts clearing the cache with a ClearCacheCallback, which drives the progress
 * dialog and the result toast.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.service.ConfirmListener;

class SettingDialogCallback implements ConfirmListener {

    final SettingFragment fragment;

    SettingDialogCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onConfirm() {

        fragment.cacheManager.clearCache(new ClearCacheCallback(fragment));
    }
}
