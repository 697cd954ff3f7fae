/*
 * Toggles WeChat moments sync when WeChat is authorized, keeping it exclusive with friends sync.
 * Without authorization it shows the fragment's WeChat tip dialog instead.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.manager.ManagerProvider;

class WxMomentsClickListener implements View.OnClickListener {
  final AddFavoriteFragment fragment;


  WxMomentsClickListener(AddFavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // 已授权时切换同步开关（与好友互斥），否则弹出提示
    if (ManagerProvider.getShareManager(fragment.getActivity().getApplicationContext()).isAuthorized(SharePlatform.WX)) {
      if (ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).isSyncWxMoments()) {
        ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).setSyncWxMoments(false);
      } else {
        // Turning moments on forces friends off: moments false and friends true become moments
        // true and friends false. Turning moments off leaves friends unchanged.
        ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).setSyncWxMoments(true);
        if (ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).isSyncWxFriends()) {
          ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).setSyncWxFriends(false);
        }
      }
      // The share views are redrawn after either toggle so both switches reflect the stored
      // values.
      fragment.refreshShareViews();
      return;
    }

    fragment.wxTipDialog.show();

  }
}
