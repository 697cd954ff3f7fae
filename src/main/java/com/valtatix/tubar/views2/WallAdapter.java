/*
 * List adapter for wall items. It holds a list of ItemInfo objects and fills one row per item with
 * number, progress and size texts. Each row's image goes to the shared ImageLoader together with a
 * placeholder bitmap. Rows are recycled through WallItemHolder tags, and setItems replaces the
 * whole list and redraws.
 */
package com.valtatix.tubar.views2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.model.ItemInfo;
import com.valtatix.tubar.util.BitmapUtils;
import com.valtatix.tubar.manager.cache.BaseImageAdapter;
import com.valtatix.tubar.manager.cache.ImageLoader;

import java.util.List;

public class WallAdapter extends BaseImageAdapter {

  private LayoutInflater inflater;

  /**
   * Raw list expected to hold ItemInfo; when it is null, getCount reports 0 rows.
   */
  private List items;

  /**
   * One instance is shared by every row's image, so all images get the size computed in the
   * constructor.
   */
  private LinearLayout.LayoutParams layoutParams;

  private Bitmap placeholder;
  Handler handler;

  public WallAdapter(Context context, ImageLoader imageLoader) {
    this.inflater = LayoutInflater.from(context);
    this.imageLoader = imageLoader;
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int width = metrics.widthPixels;
    // Image width is 75% of the screen and height is 41% of that width: a 1080-pixel screen gives
    // 810 by 332 pixels.
    width = (int) (width * 0.75f);
    this.placeholder = BitmapUtils.decodeResource(context, R.drawable.img_loading);
    layoutParams = new LinearLayout.LayoutParams(width, (int) (width * 0.41f));
    // The no-argument Handler binds to the constructing thread's looper.
    this.handler = new Handler();
  }

  public void setItems(List items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    return items == null ? null : (ItemInfo) items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    WallItemHolder holder;
    // Only new rows inflate the layout and look up child views; a recycled row reuses the holder
    // stored in its tag.
    if (convertView == null) {
      holder = new WallItemHolder();
      convertView = inflater.inflate(R.layout.infostip_wall_item, null);
      holder.numText = (TextView) convertView.findViewById(R.id.wall_num);
      holder.progressText = (TextView) convertView.findViewById(R.id.wall_progress);
      holder.sizeText = (TextView) convertView.findViewById(R.id.wall_size);
      holder.image = (ImageView) convertView.findViewById(R.id.img);
      holder.image.setLayoutParams(layoutParams);
      convertView.setTag(holder);
    } else {
      holder = (WallItemHolder) convertView.getTag();
    }
    ItemInfo itemInfo = (ItemInfo) items.get(position);
    holder.numText.setText(String.valueOf(itemInfo.number));
    // Progress is shown as the integer part, a dot and the decimal part, so 12 and 5 give "12.5".
    holder.progressText.setText(itemInfo.progressInteger + "." + itemInfo.progressDecimal);
    holder.sizeText.setText(BitmapUtils.formatSize(itemInfo.size));
    // Each bind creates a new WallImageCallback and passes the shared placeholder bitmap with the
    // request.
    imageLoader.loadImage(itemInfo.imageUrl, holder.image, 923, this.placeholder,new WallImageCallback(this));
    return convertView;
  }
}
