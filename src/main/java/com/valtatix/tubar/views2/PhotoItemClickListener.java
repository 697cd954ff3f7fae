/*
 * Handles a tap on one row of the photo list adapter. Tapping an album makes it the only checked
 * album and records its title in GetPhotoActivity. Tapping the local entry forwards to the
 * adapter's select listener.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.model.AlbumItem;
import com.valtatix.tubar.model.ListItem;
import com.valtatix.tubar.model.LocalItem;

import java.util.ArrayList;

class PhotoItemClickListener implements View.OnClickListener {

    final PhotoListAdapter adapter;

    private final ListItem item;

    PhotoItemClickListener(PhotoListAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Every album is unchecked first, so at most one AlbumItem ends up checked.
        for (ListItem entry : (ArrayList<ListItem>) adapter.items) {
            if (entry instanceof AlbumItem) {
                ((AlbumItem) entry).checked = false;
            }
        }
        if (item instanceof AlbumItem) {
            final AlbumItem albumItem = (AlbumItem) item;
            albumItem.checked = true;
            if (albumItem.album != null) {
                // albumName is a static field, so GetPhotoActivity sees the choice without an
                // argument; an item with no album object leaves the previous name in place.
                GetPhotoActivity.albumName = albumItem.album.title;
            }
            // refreshChecked must run before notifyDataSetChanged because getView reads the cached
            // checkedStates, not the items; it also reports the newly checked album to the
            // listener.
            adapter.refreshChecked();
            adapter.notifyDataSetChanged();
        } else if (item instanceof LocalItem) {
            // A null listener makes a local-entry tap do nothing.
            if (adapter.selectListener != null) {
                adapter.selectListener.onLocalClicked();
            }
        }
    }
}
