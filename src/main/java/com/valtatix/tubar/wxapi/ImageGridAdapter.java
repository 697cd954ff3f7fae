/*
 * Grid adapter over WXEntryActivity's items list, which it reads straight from the activity on
 * each call. The runnables that replace items then only set a new adapter or call
 * notifyDataSetChanged. Each new cell is sized from the screen width, and every bound cell asks
 * the activity's imageLoader for its picture under loaderKey, with a placeholder bitmap and a
 * fresh GridImageLoadCallback. A GIF badge is shown for paths ending in .gif or .GIF.
 */
package com.valtatix.tubar.wxapi;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtatix.tubar.R;
import com.valtatix.tubar.data.model.PictureItem;
import com.valtatix.tubar.util.BitmapUtils;

class ImageGridAdapter extends BaseAdapter {

    final WXEntryActivity activity;

    /**
     * Decoded once per adapter and passed to every loadImage call as the placeholder.
     */
    private Bitmap placeholderBitmap;

    public ImageGridAdapter(WXEntryActivity activity) {
        this.activity = activity;
        placeholderBitmap = BitmapUtils.decodeResource(activity.getApplicationContext(),
                R.drawable.list_no_pic);
    }

    @Override
    public int getCount() {
        // A null list, as LoadFailedRunnable leaves it, counts as empty, so no getView calls are
        // made for it.
        return activity.items == null ? 0 : activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items == null ? null : activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        // Only new cells are inflated and sized; recycled ones carry their holder in the tag.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.mywxentry_grid_item, parent, false);

            holder = new GridViewHolder(this);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.grid_item_layout);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.grid_item_pic);
            holder.gifBadge = (ImageView) convertView.findViewById(R.id.list_item_gif_badge);

            int[] size = BitmapUtils.getScreenSize(activity.getApplicationContext());
            int screenWidth = size[0];

            // 计算imageview外部容器宽度
            int containerWidth = (screenWidth - 24) / 3;

            // 计算imageview外部容器高度
            int containerHeight = containerWidth * 7 / 5;

            // The cell is a third of the screen width minus 24, with height at 7/5 of the width.
            // Example: a 720-pixel-wide screen gives (720 - 24) / 3 = 232 wide and 232 * 7 / 5 =
            // 324 high, since integer division drops the remainder.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(containerWidth,
                    containerHeight);
            holder.container.setLayoutParams(params);
            holder.container.setGravity(Gravity.CENTER);

            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // The cast assumes the list holds PictureItem objects. Because position is below getCount,
        // items is not null here.
        String imagePath = ((PictureItem) activity.items.get(position)).path;
        activity.imageLoader.loadImage(imagePath, holder.thumbView, activity.loaderKey,
                placeholderBitmap, new GridImageLoadCallback(this));

        // Both branches are needed because a recycled cell keeps the badge visibility of its
        // previous item. The suffix check is case-sensitive, so a path ending in .Gif gets no
        // badge.
        if (!TextUtils.isEmpty(imagePath)
                && (imagePath.endsWith(".gif") || imagePath.endsWith(".GIF"))) {
            holder.gifBadge.setVisibility(View.VISIBLE);
        } else {
            holder.gifBadge.setVisibility(View.GONE);
        }

        return convertView;
    }

}
