/*
 * Redraws MyView's album cards each time album loading reports a start. The first run shows what
 * MyView.albumList already holds, and every later run first reloads the stored albums from
 * albumManager. All the work happens on MyView's handler, and the shown flag is the only state
 * kept between runs.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.StartCallback;

/** Album tab: once the stored albums are in albumList, the cards are redrawn. */
class AlbumListCallback implements StartCallback, Runnable {
    final MyView view;
    /**
     * False until the first run; it tells the first display apart from a later renewal.
     */
    private boolean shown;

    AlbumListCallback(MyView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // Posted, so it runs after MyViewAlbumTabClickListener has added the returned albums.
        view.handler.post(this);
    }

    @Override
    public void run() {
        if (shown) {
            // The stored albums were renewed: read them again.
            view.albumList.clear();
            java.util.ArrayList albums = view.albumManager.loadItems(view.user, true, null);
            if (albums != null) {
                view.albumList.addAll(albums);
            }
        }
        shown = true;
        // The refresh spinner is ended on every run, even when nothing was reloaded.
        view.albumAdapter.setItems(view.albumList);
        view.albumPullView.onHeaderRefreshComplete();
    }
}
