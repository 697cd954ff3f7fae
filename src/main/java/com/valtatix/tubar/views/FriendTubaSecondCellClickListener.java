/*
 * Second-cell counterpart of the row click handlers. It publishes the adapter's whole list to the
 * app, then opens the enlarge screen one index past the row start, passing the collection and the
 * countsHidden flag.
 */
package com.valtatix.tubar.views;

import android.view.View;

import com.valtatix.tubar.TuBarApp;

class FriendTubaSecondCellClickListener implements View.OnClickListener {

    /**
     * Row start index, not the cell's own index.
     */
    private final int position;
    final FriendTubaGridAdapter owner;

    FriendTubaSecondCellClickListener(FriendTubaGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.items != null && owner.items.size() > 0) {
            ((TuBarApp) owner.activity.getApplication()).setImageList(owner.items);
            // position is the row start, so +1 picks the second cell: row 2 opens item 7.
            EnlargeActivity.launch(owner.activity, position + 1, null, owner.collection, null, owner.countsHidden);
        }
    }
}
