/*
 * Opens the enlarged view for a tapped thumbnail. The adapter's flat item list is stored on the
 * app instance before launch. The item's position in that list is found by identity, and is -1 if
 * the item is not there.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.views.EnlargeActivity;

class GridItemClickListener implements View.OnClickListener
{
    final WallPaperAdapter adapter;
    private final ImageItem item;

    GridItemClickListener(WallPaperAdapter adapter, ImageItem pic)
    {
        this.adapter = adapter;
        this.item = pic;
    }

    @Override
    public void onClick(View view) {
        TuBarApp.getInstance().setImageList(adapter.itemData);
        EnlargeActivity.launch(adapter.activity, adapter.indexOf(item), adapter.title, null, null, false);
    }
}
