/*
 * Grid tap handler. Position indexes activity.items directly, matching ImageGridAdapter, whose
 * items and ids are list positions. The picture is handed to shareImage, which sends it and closes
 * the activity.
 */
package com.valtatix.tubar.wxapi;

import android.view.View;
import android.widget.AdapterView;

import com.valtatix.tubar.data.model.PictureItem;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final WXEntryActivity activity;

    ShareItemClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PictureItem item = (PictureItem) activity.items.get(position);
        activity.shareImage(item);
    }

}
