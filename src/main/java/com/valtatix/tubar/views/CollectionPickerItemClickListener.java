/*
 * Handles a tap on a picker grid item. It passes the Album at that position in owner.collections,
 * together with the picker's activity, to FriendTubaActivity.selectCollection, then closes the
 * picker. The position is used directly as the list index, so the grid must show that list in
 * order.
 */
package com.valtatix.tubar.views;

import android.view.View;
import android.widget.AdapterView;

import com.valtatix.tubar.model.Album;

class CollectionPickerItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionPickerDialog owner;

    CollectionPickerItemClickListener(CollectionPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FriendTubaActivity.selectCollection(owner.activity, (Album) owner.collections.get(position));
        owner.dismiss();
    }
}
