/*
 * Applies a load result to FriendTubaActivity on its handler. A load-more batch is appended to the
 * activity's list. A non-empty refresh batch replaces the list contents. In both cases lastItem
 * becomes the final element, the adapter receives the list again, and the matching pull-view
 * completion is called.
 */
package com.valtatix.tubar.views;

import java.util.ArrayList;

import com.valtatix.tubar.model.ImageItem;

/**
 * 加载结果显示更新
 */
class FriendTubaLoadResultRunnable implements Runnable {

    private final boolean fresh;
    // 返回结果
    private final ArrayList items;
    final FriendTubaLoadCallback owner;

    FriendTubaLoadResultRunnable(FriendTubaLoadCallback owner, ArrayList items, boolean fresh) {
        this.owner = owner;
        this.items = items;
        this.fresh = fresh;
    }

    @Override
    public void run() {
        // Load-more appends only when the batch is non-empty and fresh is set; otherwise the pull
        // view is told there is no more.
        if (owner.loadingMore) {
            // 向上滑动刷新
            if (items != null && items.size() > 0 && fresh) {
                owner.activity.items.addAll(items);
                // lastItem is read after the append. For example, 18 items plus a batch of 18
                // gives index 35.
                owner.activity.lastItem = (ImageItem) owner.activity.items.get(owner.activity.items.size() - 1);
                owner.activity.adapter.setItems(owner.activity.items);
                owner.activity.pullView.onFooterRefreshComplete(true);
            } else {
                // 没有更多数据
                owner.activity.pullView.onFooterRefreshComplete(false);
            }
        } else {
            // A null or empty refresh batch keeps the old list, adapter and footer; only the
            // header completion below runs.
            if (items != null && items.size() > 0) {
                owner.activity.items.clear();
                owner.activity.items.addAll(items);
                owner.activity.lastItem = (ImageItem) owner.activity.items.get(owner.activity.items.size() - 1);
                owner.activity.adapter.setItems(owner.activity.items);
                // 显示回顾新照片footer
                if ((fresh && owner.activity.items == null) || owner.activity.items.size() < 1) {
                    owner.activity.listView.addFooterView(owner.activity.loadMoreFooter);
                } else {
                    // After a refresh that filled the list, the load-more footer is removed.
                    owner.activity.listView.removeFooterView(owner.activity.loadMoreFooter);
                }
            }
            // Runs for every refresh result, whether or not the batch had items.
            owner.activity.pullView.onHeaderRefreshComplete();
        }
    }
}
