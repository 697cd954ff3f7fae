/*
 * Applies a first-page or refreshed result on the wall view's handler. It ends the header spinner
 * and shows the empty view when nothing is displayed and nothing arrived; otherwise it rebuilds
 * the feed adapter with the new data.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import java.util.LinkedHashMap;

import com.valtatix.tubar.manager.request.AdSwitchManager;

class LoadResultTask implements Runnable {
  final WallLoadCallback callback;
  private final boolean showEmpty;

  private final LinkedHashMap data;


  LoadResultTask(WallLoadCallback callback, LinkedHashMap data, boolean showEmpty) {
    this.callback = callback;
    this.data = data;
    this.showEmpty = showEmpty;
  }

  @Override
  public void run() {
    // Without an activity there is nothing to build the adapter from, so the result is dropped.
    if (callback.wallView.getActivity() == null) {
      return;
    }

    callback.wallView.refreshView.onHeaderRefreshComplete();
    if (callback.wallView.feedAdapter == null || callback.wallView.feedAdapter.getTagsByItem() == null || callback.wallView.feedAdapter.getTagsByItem().size() == 0) {
      // 如果返回的数据为空，应该给UI提示没有内容。
      if (data == null || data.size() == 0) {
        // When showEmpty is false, control falls through and installs an adapter holding the empty
        // or null data.
        if (showEmpty) {
          callback.wallView.emptyView.setVisibility(View.VISIBLE);
          callback.wallView.refreshView.setVisibility(View.GONE);
          return;
        }
      }
    }

    // Each result builds a new adapter that replaces the old one, so earlier items are discarded
    // rather than merged.
    callback.wallView.feedAdapter = new FeedAdapter(callback.wallView.getActivity(), callback.wallView.imageLoader, AdSwitchManager.getInstance().getFeedAds(callback.wallView.getActivity()), callback.wallView.refreshView);
    callback.wallView.listView.setAdapter(callback.wallView.feedAdapter);
    callback.wallView.feedAdapter.setItems(data);
  }
}
