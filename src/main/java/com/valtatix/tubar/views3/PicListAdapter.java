/*
 * Backs a single-selection list of ClassificationInfo rows, each showing the item's name and icon,
 * with the row at selectedIndex drawn with the pressed background and a visible check mark. Icons
 * load through an ImageLoader set by setImageLoader, using a placeholder decoded once in the
 * constructor, and finished loads post back through this adapter's handler. setItems and
 * setSelectedIndex both redraw the list through notifyDataSetChanged.
 */
package com.valtatix.tubar.views3;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.ClassificationInfo;
import com.valtatix.tubar.util.BitmapUtils;

import java.util.ArrayList;

public class PicListAdapter extends BaseAdapter {
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected, since getView only compares it with non-negative positions.
     */
    private int selectedIndex = -1;
    private Bitmap placeholder;
    private ImageLoader imageLoader;
    /**
     * Built when the adapter is constructed, so image results are posted to the thread that
     * created the adapter.
     */
    Handler handler = new Handler();

    public PicListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.placeholder = BitmapUtils.decodeResource(context, R.drawable.ico_holder_pic);
    }

    private void loadImage(String url, ImageView imageView) {
        // Nothing loads when the url is null or empty or setImageLoader has not been called yet.
        if (!TextUtils.isEmpty(url) && imageLoader != null) {
            imageLoader.loadImage(url, imageView, 924, placeholder, new AdapterImageListener(this));
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before setItems.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return 0;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A new row is inflated and its views are looked up once and stored in the tag; a recycled
        // row takes them back from the tag.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.layout_pic_item, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.pic_item_container);
            holder.icon = (ImageView) convertView.findViewById(R.id.pic_item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.pic_item_title);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.pic_item_check);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        ClassificationInfo item = (ClassificationInfo) items.get(position);
        holder.titleView.setText(item.name);
        loadImage(item.iconUrl, holder.icon);
        // Both branches set the background and the check visibility, because a recycled row may
        // still carry the other state.
        if (selectedIndex == position) {
            holder.container.setBackgroundResource(R.drawable.bg_gallery_item_pressed);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_gallery_item);
            holder.checkIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
