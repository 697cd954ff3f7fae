/*
 * Click handler for the first cell of a grid row. It reads the adapter's items, collection and
 * countsHidden at click time, so it uses the adapter's list as it is when clicked, and it opens
 * the enlarge screen at the row start.
 */
package com.valtatix.tubar.views;

import android.view.View;

import com.valtatix.tubar.TuBarApp;

/**
 * 单元点击绑定
 */
class FriendTubaFirstCellClickListener implements View.OnClickListener {

    /**
     * Index of the row's first item in the adapter's list.
     */
    private final int position;

    final FriendTubaGridAdapter owner;

    FriendTubaFirstCellClickListener(FriendTubaGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Hands the full list to the app, then opens the enlarged view at this item's index. An
        // empty list does nothing.
        if (owner.items != null && owner.items.size() > 0) {
            // 跳转到放大界面
            ((TuBarApp) owner.activity.getApplication()).setImageList(owner.items);
            EnlargeActivity.launch(owner.activity, position, null, owner.collection, null, owner.countsHidden);
        }
    }
}
