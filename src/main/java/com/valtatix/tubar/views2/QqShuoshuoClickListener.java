/*
 * Click handler for the QQ Shuoshuo share option. When that platform is authorized, it flips the
 * stored sync preference and redraws the fragment's share views; otherwise it starts QQ
 * authorization.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.manager.ManagerProvider;

class QqShuoshuoClickListener implements View.OnClickListener {
  final AddFavoriteFragment fragment;


  QqShuoshuoClickListener(AddFavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // 已授权时切换同步开关，否则先去授权
    if (ManagerProvider.getShareManager(fragment.getActivity().getApplicationContext()).isAuthorized(SharePlatform.QQ_SHUOSHUO)) {
      // This is a toggle: a stored true becomes false and a stored false becomes true, with each
      // read and write going through ManagerProvider.
      if (ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).isSyncQqShuoshuo()) {
        ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).setSyncQqShuoshuo(false);
      } else {
        ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).setSyncQqShuoshuo(true);
      }
      fragment.refreshShareViews();
      return;
    }
    // Success is reported to QqShuoshuoAuthCallback, which keeps this listener so it can reach the
    // fragment's handler.
    ManagerProvider.getShareManager(fragment.getActivity().getApplicationContext()).authorizeQq(fragment.getActivity(), new QqShuoshuoAuthCallback(this));
  }
}
