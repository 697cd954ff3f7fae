/*
 * Fills the picker after a successful load, running on the dialog's handler. It stores the albums,
 * builds a CollectionAdapter with the activity and image cache, and attaches it to the grid. It
 * then hides the empty panel and shows the content panel.
 */
package com.valtatix.tubar.views;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

class CollectionPickerShowRunnable implements Runnable {

    final CollectionPickerDataCallback owner;
    private final ArrayList albums;

    CollectionPickerShowRunnable(CollectionPickerDataCallback owner, ArrayList albums) {
        this.owner = owner;
        this.albums = albums;
    }

    @Override
    public void run() {
        // If the dialog was dismissed before the load returned, nothing is touched.
        if (owner.owner.isShowing()) {
            owner.owner.collections = albums;
            owner.owner.adapter = new CollectionAdapter(owner.owner.activity,
                    owner.owner.cache);
            owner.owner.grid.setAdapter(owner.owner.adapter);
            owner.owner.adapter.setCollections(owner.owner.collections);
            // Above 12 albums, the grid height is set to the screen width, giving for example a
            // 1080-by-1080 area. With 12 or fewer, the layout height is kept.
            if (owner.owner.collections.size() > 12) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) owner.owner.grid.getLayoutParams();
                layoutParams.height = owner.owner.activity.getResources().getDisplayMetrics().widthPixels;
                owner.owner.grid.setLayoutParams(layoutParams);
            }
            owner.owner.emptyPanel.setVisibility(View.INVISIBLE);
            owner.owner.contentPanel.setVisibility(View.VISIBLE);
        }
    }
}
