/*
 * Handles taps on AddFavoriteFragment's share toggle for the SINA_WEIBO platform. If the share
 * manager reports that platform as authorized, the tap flips the stored sync preference. Otherwise
 * it starts authorization with a FavoriteAuthCallback tied to this listener. In both cases the
 * fragment's share views are refreshed afterwards, so they match the stored state.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.manager.ManagerProvider;

class FavoriteClickListener implements View.OnClickListener {
    final AddFavoriteFragment fragment;
    FavoriteClickListener(AddFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Toggle sharing when already authorized, otherwise ask for authorization first
        if (ManagerProvider.getShareManager(fragment.getActivity().getApplicationContext()).isAuthorized(SharePlatform.SINA_WEIBO)) {
            if (ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).isSyncSinaWeibo()) {
                ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).setSyncSinaWeibo(false);
            } else {
                ManagerProvider.getPrefsManager(fragment.getActivity().getApplicationContext()).setSyncSinaWeibo(true);
            }
            fragment.refreshShareViews();
        } else {

            // The fragment's activity is passed to the authorization call. The sync preference is
            // not changed on this path.
            ManagerProvider.getShareManager(fragment.getActivity().getApplicationContext()).authorizeSinaWeibo(fragment.getActivity(), new FavoriteAuthCallback(this));

        }
        fragment.refreshShareViews();
    }
}
