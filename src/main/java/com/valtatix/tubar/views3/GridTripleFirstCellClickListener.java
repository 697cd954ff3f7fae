/*
 * Click listener for the first cell of a three-image WallPaperAdapter row. It publishes the
 * adapter's image list to TuBarApp and opens EnlargeActivity at the tapped image's position, under
 * the adapter's title.
 */
package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.views.EnlargeActivity;

/**
 * Same as the other cell listeners; used for the first cell of a three-image row. The index is
 * found at click time.
 */
class GridTripleFirstCellClickListener implements View.OnClickListener
{
    final WallPaperAdapter adapter;
    /**
     * The picture is stored instead of its index, so indexOf finds its place in itemData only when
     * the cell is clicked.
     */
    private final ImageItem item;

    GridTripleFirstCellClickListener(WallPaperAdapter adapter, ImageItem pic)
    {
        this.adapter = adapter;
        this.item = pic;
    }

    @Override
    public void onClick(View view) {
        // The list is handed over before the index into it is computed and passed on.
        TuBarApp.getInstance().setImageList(adapter.itemData);
        EnlargeActivity.launch(adapter.activity, adapter.indexOf(item), adapter.title, null, null, false);
    }
}
