/*
 * Backs a list of album cells. setItems stores the list and notifies observers; getView inflates
 * or reuses a cell, fills in the title, picture count and view count from the Album at that
 * position, and asks the ImageLoader given through setImageLoader for the cover. Covers come back
 * through AlbumImageCallback, which posts an AlbumImageUpdater to this adapter's handler, so the
 * bitmap is set on the thread that built the adapter. Until a loader is set, no cover is requested
 * and cells keep the placeholder.
 */
package com.valtatix.tubar.views2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.util.BitmapUtils;
import com.valtatix.tubar.manager.cache.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {
    /**
     * Bound to the looper of the thread that constructs the adapter. It has package access so
     * AlbumImageCallback can post cover updates to it.
     */
    Handler handler = new Handler();
    private ArrayList items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private boolean showStats;
    private Bitmap placeholderBitmap;

    public AlbumAdapter(Context context, boolean showStats) {
        this.inflater = LayoutInflater.from(context);

        this.showStats = showStats;
        // Decoded once and shared by every cell, both as the loader's placeholder and as the image
        // put back on recycled cells.
        this.placeholderBitmap = BitmapUtils.decodeResource(context, R.drawable.album_placeholder);
    }

    private void loadImage(String imageUrl, ImageView imageCover) {
        // With no URL, no load is started and the image view keeps what getView set.
        if (TextUtils.isEmpty(imageUrl))
            return;

        if (imageLoader == null)
            return;

        // Each request gets its own callback tied to this adapter, along with the shared
        // placeholder.
        imageLoader.loadImage(imageUrl, imageCover, 924, placeholderBitmap, new AlbumImageCallback(this));
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? 0 : (Serializable) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;

        if (convertView == null) {
            holder = new AlbumViewHolder();
            convertView = inflater.inflate(R.layout.cell_album, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.cover_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.photo_title);
            holder.countView = (TextView) convertView.findViewById(R.id.photo_count);
            holder.viewersView = (TextView) convertView.findViewById(R.id.photo_viewers);

            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
            // A recycled cell shows the placeholder until its own cover loads, and keeps it when
            // no cover is requested.
            holder.imageView.setImageBitmap(placeholderBitmap);
        }

        // Stats views are only ever hidden here, never shown again. Because showStats is fixed at
        // construction, every cell ends up in the same state.
        if (!showStats) {
            holder.countView.setVisibility(View.GONE);
            holder.viewersView.setVisibility(View.GONE);
        }

        // items is non-null here, since the framework asks only for positions below getCount, and
        // getCount is 0 while items is null.
        Album album = (Album) items.get(position);

        holder.titleView.setText(album.title);
        // The count is followed by a fixed label.
        holder.countView.setText(album.pictureCount + "张图片");
        holder.viewersView.setText(album.viewCount + "人围观");
        this.loadImage(album.coverUrl, holder.imageView);

        return convertView;
    }

}
