/*
 * Toggles WeChat friends sync when WeChat is authorized, keeping it exclusive with moments sync.
 * Without authorization it shows the fragment's WeChat tip dialog instead.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.manager.ManagerProvider;

class WxFriendsClickListener implements View.OnClickListener {
  final AddFavoriteFragment fragment;


  WxFriendsClickListener(AddFavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // 已授权时切换同步开关（与朋友圈互斥），否则弹出提示
    if (ManagerProvider.getShareManager(fragment.getActivity().getApplicationContext()).isAuthorized(SharePlatform.WX)) {
      if (ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).isSyncWxFriends()) {
        ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).setSyncWxFriends(false);
      } else {
        // Turning friends on forces moments off: friends false and moments true become friends
        // true and moments false. Turning friends off leaves moments unchanged.
        ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).setSyncWxFriends(true);
        if (ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).isSyncWxMoments()) {
          ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).setSyncWxMoments(false);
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
