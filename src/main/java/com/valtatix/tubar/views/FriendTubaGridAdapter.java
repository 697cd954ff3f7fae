/*
 * Adapter that shows a flat list of ImageItem objects as rows of three cells. getCount returns the
 * number of rows. getView maps row p to items 3p, 3p+1 and 3p+2, hides cells past the end, binds
 * each visible cell through bindCell and attaches a click listener for each column. Images load
 * through the inherited imageLoader with a placeholder. Each result reaches this adapter's handler
 * through FriendTubaGridImageCallback. setItems replaces the list reference, recomputes the counts
 * and notifies the view, and getView then reads that same list by index.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.cache.BaseImageAdapter;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

/**
 * 三列图片网格列表适配器
 */
public class FriendTubaGridAdapter extends BaseImageAdapter {
    /**
     * Stored by setCollection; nothing in this class reads it.
     */
    Album collection;
    Activity activity;
    /**
     * Same list object the caller passed in; getView reads it by index, bounded by itemCount.
     */
    ArrayList items;
    /**
     * Created on the constructing thread; image load results are posted here so that views change
     * on that thread.
     */
    Handler handler;
    private LayoutInflater inflater;
    // 真实数据条数
    private int itemCount;
    // 排版行数
    private int rowCount;
    // 占位图
    private Bitmap placeholder;
    // 单元格布局参数:
    private RelativeLayout.LayoutParams cellParams;
    // 是否隐藏数量
    boolean countsHidden = false;

    /**
     * 构造函数
     */
    public FriendTubaGridAdapter(Activity activity, ArrayList items, boolean countsHidden) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(this.activity);
        // With a null list, itemCount stays 0, so getCount returns 0 rows.
        if (this.items != null) {
            this.itemCount = this.items.size();
        }
        this.handler = new Handler();
        // The row count is the item count divided by three, rounded up: 7 items give 2 + 1 = 3
        // rows, and 6 give 2.
        this.rowCount = ((this.itemCount % 3) == 0) ? (this.itemCount / 3) : ((this.itemCount / 3) + 1);
        this.countsHidden = countsHidden;
        int screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        // Screen width minus 8 dp, split into three. For example, 1080 px at density 3 gives (1080
        // - 24) / 3 = 352.
        int cellWidth = (int) ((screenWidth - (2 * 4 * activity.getResources().getDisplayMetrics().density)) / 3f);
        // Height is 1.4 times the width, truncated: 352 gives 492 (from 492.8).
        int cellHeight = (int) (cellWidth * 1.4f);
        // getView applies this one LayoutParams instance to every cover view in every row.
        cellParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
    }

    /**
     * 单元格绑定
     */
    private void bindCell(FriendTubaGridViewHolder holder, ImageItem item, int index) {
        String imgUrl = item.imageUrl;
        // index is the column within the row (0, 1 or 2); any other value binds nothing.
        switch (index) {
            case 0:
                loadImage(imgUrl, holder.coverOne);
                // The badge shows only for at least one fav when counts are not hidden. Otherwise
                // it is set to GONE, so a recycled row does not keep an earlier count.
                if (item.favCount > 0 && !countsHidden) {
                    holder.countOne.setVisibility(View.VISIBLE);
                    holder.countOne.setText(item.favCount + "");
                } else {
                    holder.countOne.setVisibility(View.GONE);
                }
                break;
            case 1:
                loadImage(imgUrl, holder.coverTwo);
                if (item.favCount > 0 && !countsHidden) {
                    holder.countTwo.setVisibility(View.VISIBLE);
                    holder.countTwo.setText(item.favCount + "");
                } else {
                    holder.countTwo.setVisibility(View.GONE);
                }
                break;
            case 2:
                loadImage(imgUrl, holder.coverThree);
                if (item.favCount > 0 && !countsHidden) {
                    holder.countThree.setVisibility(View.VISIBLE);
                    holder.countThree.setText(item.favCount + "");
                } else {
                    holder.countThree.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(String url, ImageView iv) {
        // No load starts if the URL is null or empty, if setPlaceholder has not been called, or if
        // imageLoader is null.
        if (!TextUtils.isEmpty(url) && placeholder != null && imageLoader != null) {
            imageLoader.loadImage(url, iv, 905, placeholder, new FriendTubaGridImageCallback(this));
        }
    }


    /**
     * 占位图设置
     */
    public void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * 设置专辑
     */
    public void setCollection(Album collection) {
        this.collection = collection;
    }

    /**
     * 设置数据集
     */
    public void setItems(ArrayList items) {
        this.items = items;
        // A null list counts as zero items, so the grid shows no rows.
        this.itemCount = this.items != null ? this.items.size() : 0;
        this.rowCount = ((this.itemCount % 3) == 0) ? (this.itemCount / 3) : ((this.itemCount / 3) + 1);
        // Makes the grid query getCount and getView again with the new row count.
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // The count is in rows, not items: 7 items give 3 entries.
        return rowCount;
    }

    @Override
    public Object getItem(int position) {
        // A row stands for up to three items, so no single item or id is returned; taps are
        // handled by the cell listeners.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendTubaGridViewHolder holder;
        // A new row inflates the three-cell layout, stores its views in a holder tag and applies
        // the shared cell size. A recycled row reuses its holder.
        if (convertView == null) {
            holder = new FriendTubaGridViewHolder();
            convertView = inflater.inflate(R.layout.view_grid_item, null);
            holder.cellOne = ((RelativeLayout) convertView.findViewById(R.id.cell_one));
            holder.cellTwo = ((RelativeLayout) convertView.findViewById(R.id.cell_two));
            holder.cellThree = ((RelativeLayout) convertView.findViewById(R.id.cell_three));
            holder.coverOne = (ImageView) convertView.findViewById(R.id.cover_one);
            holder.coverTwo = (ImageView) convertView.findViewById(R.id.cover_two);
            holder.coverThree = (ImageView) convertView.findViewById(R.id.cover_three);
            holder.countOne = (TextView) convertView.findViewById(R.id.count_one);
            holder.countTwo = (TextView) convertView.findViewById(R.id.count_two);
            holder.countThree = (TextView) convertView.findViewById(R.id.count_three);
            holder.coverOne.setLayoutParams(cellParams);
            holder.coverTwo.setLayoutParams(cellParams);
            holder.coverThree.setLayoutParams(cellParams);
            convertView.setTag(holder);
        } else {
            holder = (FriendTubaGridViewHolder) convertView.getTag();
        }
        // Index of the row's first item: row 2 starts at item 6.
        final int itemPosition = position * 3;
        // 列一
        if (itemPosition < itemCount) {
            holder.cellOne.setVisibility(View.VISIBLE);
            bindCell(holder, (ImageItem) items.get(itemPosition), 0);
            // All three column listeners receive the row's base index itemPosition; the listener
            // class tells which column was tapped.
            holder.cellOne.setOnClickListener(new FriendTubaFirstCellClickListener(this, itemPosition));
        } else {
            // Cells past the end are hidden. With 7 items, row 2 shows only its first column.
            holder.cellOne.setVisibility(View.GONE);
        }
        // 列二
        if (itemPosition + 1 < itemCount) {
            holder.cellTwo.setVisibility(View.VISIBLE);
            bindCell(holder, (ImageItem) items.get(itemPosition + 1), 1);
            holder.cellTwo.setOnClickListener(new FriendTubaSecondCellClickListener(this, itemPosition));
        } else {
            holder.cellTwo.setVisibility(View.GONE);
        }
        // 列三
        if (itemPosition + 2 < itemCount) {
            holder.cellThree.setVisibility(View.VISIBLE);
            bindCell(holder, (ImageItem) items.get(itemPosition + 2), 2);
            holder.cellThree.setOnClickListener(new FriendTubaThirdCellClickListener(this, itemPosition));
        } else {
            holder.cellThree.setVisibility(View.GONE);
        }
        return convertView;
    }
}
