/*
 * Runs on the activity's handler after a failed load. For load-more it only ends the footer. For a
 * refresh it ends the header, empties the item list, passes that list to the adapter and makes
 * sure the load-more footer is attached. Both paths then call onLoadFailed with the code.
 */
package com.valtatix.tubar.views;

/**
 * 加载错误时显示更新
 */
class FriendTubaLoadErrorRunnable implements Runnable {

    final FriendTubaLoadCallback owner;
    private final int code;

    FriendTubaLoadErrorRunnable(FriendTubaLoadCallback owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if (owner.loadingMore) {
            owner.activity.pullView.onFooterRefreshComplete(true);
        } else {
            owner.activity.pullView.onHeaderRefreshComplete();
            owner.activity.items.clear();
            owner.activity.adapter.setItems(owner.activity.items);
            // The footer is added only when none is attached, so repeated failures do not stack
            // footers.
            if (owner.activity.listView.getFooterViewsCount() < 1) {
                owner.activity.listView.addFooterView(owner.activity.loadMoreFooter);
            }
        }
        owner.activity.onLoadFailed(code);
    }
}
