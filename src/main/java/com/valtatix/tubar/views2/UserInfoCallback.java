/*
 * Every outcome of the login request (success, error or cancel) posts this same object to MyView's
 * handler, so run does the same work on that handler's thread whatever the result.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.manager.callback.LoginCallback;

/** Profile refresh of MyView: the new account is kept, the visible tab reloads, the headers close. */
class UserInfoCallback implements LoginCallback, Runnable {
    final MyView view;

    UserInfoCallback(MyView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(boolean changed) {
        view.handler.post(this);
    }

    @Override
    public void onError(int code) {
        view.handler.post(this);
    }

    @Override
    public void onCancel() {
        view.handler.post(this);
    }

    @Override
    public void run() {
        // Read again even after an error or cancel, so user holds whatever the request manager has
        // at this moment.
        view.user = view.requestManager.getAccount();
        // The visible tab reloads its first page for the refreshed user.
        if (view.albumPullView.getVisibility() == View.VISIBLE) {
            new MyViewAlbumTabClickListener(view).onClick(null);
        } else if (view.picturePullView.getVisibility() == View.VISIBLE) {
            new MyViewPictureTabClickListener(view).onClick(null);
        } else {
            // The feed tab is the fallback when neither the album list nor the picture list is
            // visible.
            new MyViewFeedTabClickListener(view).onClick(null);
        }
        // All three headers are closed, not just the visible one, so none is left showing its
        // refreshing state.
        view.feedPullView.onHeaderRefreshComplete();
        view.albumPullView.onHeaderRefreshComplete();
        view.picturePullView.onHeaderRefreshComplete();
    }
}
