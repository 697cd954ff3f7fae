package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.StartCallback;

/** Album tab: once the stored albums are in albumList, the cards are redrawn. */
class AlbumListCallback implements StartCallback, Runnable {
    final MyView view;

    AlbumListCallback(MyView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // Posted, so it runs after MyViewTabClickListener2 has added the returned albums.
        view.handler.post(this);
    }

    @Override
    public void run() {
        view.albumAdapter.setItems(view.albumList);
        view.albumPullView.onHeaderRefreshComplete();
    }
}
