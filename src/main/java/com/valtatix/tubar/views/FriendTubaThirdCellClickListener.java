/*
 * Third-cell counterpart of the row click handlers. The whole adapter list goes to the app first,
 * because the enlarge screen opens on an index into that list, here two past the row start.
 */
package com.valtatix.tubar.views;

import android.view.View;

import com.valtatix.tubar.TuBarApp;

class FriendTubaThirdCellClickListener implements View.OnClickListener {

    /**
     * Row start index; this cell's own index is two more.
     */
    private final int position;
    final FriendTubaGridAdapter owner;

    FriendTubaThirdCellClickListener(FriendTubaGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.items != null && owner.items.size() > 0) {
            ((TuBarApp) owner.activity.getApplication()).setImageList(owner.items);
            // position is the row start, so +2 picks the third cell: row 2 opens item 8.
            EnlargeActivity.launch(owner.activity, position + 2, null, owner.collection, null, owner.countsHidden);
        }
    }
}
