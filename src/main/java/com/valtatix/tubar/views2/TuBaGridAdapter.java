/*
 * Backs a grid of square album cells whose size is computed once from the screen width. getView
 * reuses cells through GridViewHolder. A null list entry is drawn as a fixed create-new cell with
 * its own image and title colour. An Album gets its title and a cover request to the image loader.
 * Loaded covers come back through GridImageCallback, which posts a GridImageUpdater to this
 * adapter's handler.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.util.BitmapUtils;
import com.valtatix.tubar.manager.cache.ImageLoader;

import java.util.ArrayList;

public class TuBaGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private ArrayList items;
    private Bitmap placeholderBitmap;
    private ImageLoader imageLoader = null;
    private int selectedPosition = -1;
    private LinearLayout.LayoutParams imageParams;

    /**
     * Bound to the constructing thread's looper. It has package access so GridImageCallback can
     * post cover updates to it.
     */
    Handler handler;

    public TuBaGridAdapter(Activity activity,
                           ArrayList items,
                           ImageLoader imageLoader) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
        this.imageLoader = imageLoader;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int windowWidth = metrics.widthPixels;
        // Square cells, four per row: width minus 66dp of margins, less 10dp per cell
        int cellSize = (int) ((windowWidth - (66 * metrics.density)) / 4 - (10 * metrics.density));
        placeholderBitmap = BitmapUtils.decodeResource(activity, R.drawable.cell_placeholder);
        // One params object is shared by every cell's image view.
        imageParams = new LinearLayout.LayoutParams(cellSize, cellSize);

        handler = new Handler();
    }

    public void setItems(ArrayList items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : (Album) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;

        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = inflater.inflate(R.layout.cell_grid_photo, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.photo_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.photo_image);
            // Applied only when a cell is first inflated; recycled cells already carry the size.
            holder.imageView.setLayoutParams(imageParams);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        // Casting a null entry yields null, which selects the create-new branch below.
        Album album = (Album) items.get(position);

        // A null entry stands for the "create new" cell
        if (album == null) {
            holder.titleView.setText("新建图吧");
            holder.titleView.setTextColor(0xffea6a35);
            // The image is set directly with no loader call, so this cell needs no cover URL.
            holder.imageView.setImageResource(R.drawable.new_album);
        } else {
            holder.titleView.setText(album.title);
            holder.titleView.setTextColor(0xff8f8f8f);
            // The placeholder goes to the loader instead of being set on a recycled cell
            // beforehand, and each request gets a new GridImageCallback.
            imageLoader.loadImage(album.coverUrl, holder.imageView, 1002, placeholderBitmap, new GridImageCallback(this));
        }

        return convertView;
    }

}
