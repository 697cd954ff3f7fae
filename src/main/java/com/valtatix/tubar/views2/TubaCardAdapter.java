/*
 * Backs a list of album cards. getView binds each Album in items to a row and loads its cover
 * through the ImageLoader; CardImageCallback then posts the bitmap to the adapter's Handler. Each
 * card gets open and delete listeners that reach back into this adapter's activity, items and
 * handler. CardDeleteConfirmListener edits items in place and calls notifyDataSetChanged.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.Album;

import java.util.ArrayList;

public class TubaCardAdapter extends BaseAdapter {

  /**
   * Host activity, which the card listeners use to launch screens and build dialogs.
   */
  Activity activity;
  private LayoutInflater inflater;
  private ImageLoader imageLoader;
  /**
   * Raw list of Album objects, read by getView and shrunk in place when a delete is confirmed.
   */
  ArrayList items;
  /**
   * Created in the constructor, so posted cover updates run on the thread that built the adapter.
   */
  Handler handler;
  private ImageView placeholderImage;
  
  public TubaCardAdapter(Activity activity, ArrayList items) {
      this.activity = activity;
      this.items = items;
      handler = new Handler();
      inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
  }
  
  /**
   * Does nothing for a null or empty URL, or before setImageLoader has been called, so the row
   * keeps its cleared icon.
   */
  private void loadImage(String url, ImageView image) {
     if (!TextUtils.isEmpty(url) && imageLoader != null) {
        imageLoader.loadImage(url, image, 904, null, new CardImageCallback(this));
     }
  }
  
  public void setImageLoader(ImageLoader loader) {
     this.imageLoader = loader;
  }
  
  /**
   * Replaces the list and redraws it; a null list counts as empty in getCount.
   */
  public void setItems(ArrayList items) {
     this.items = items;
     notifyDataSetChanged();
  }

  @Override
  public int getCount() {
      return (items == null) ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
      return null;
  }

  @Override
  public long getItemId(int position) {
      return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
      // A new row inflates the layout and keeps its views in a CardViewHolder stored as the row's
      // tag. A recycled row gets the holder back from that tag and blanks its icon and texts
      // before the new album is bound.
      CardViewHolder holder = null;
      if (convertView == null)
      {
			holder = new CardViewHolder();
			convertView = inflater.inflate(R.layout.list_item_album, null);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.blockContainer);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.titleText);
			holder.countView = (TextView) convertView
					.findViewById(R.id.countText);
			holder.likesView = (TextView) convertView
					.findViewById(R.id.likesCountText);
			holder.openButton = (TextView) convertView
					.findViewById(R.id.openButton);
			holder.deleteButton = (TextView) convertView
					.findViewById(R.id.deleteButton);
			holder.actionBar = (RelativeLayout) convertView
					.findViewById(R.id.actionBar);
			placeholderImage = (ImageView) convertView
					.findViewById(R.id.placeholderImage);
			placeholderImage.setTag("UNCLEAR");
			convertView.setTag(holder);
      } else {
         holder = (CardViewHolder) convertView.getTag();
         holder.icon.setImageBitmap(null);
         holder.titleView.setText("");
         holder.countView.setText("");
         holder.likesView.setText("");
      }
      Album album = (Album) items.get(position);
      holder.titleView.setText(album.title);
      holder.countView.setText("\u5171" + album.pictureCount + "\u5f20");
      holder.likesView.setText(album.viewCount + "\u4eba\u56f4\u89c2");
      loadImage(album.coverUrl, holder.icon);
      holder.container.setOnClickListener(new CardOpenClickListener(this, album));
      // Albums of kind qq, sina or share show only the delete button. Any other kind, null
      // included, shows only the open button. Tapping the card itself opens the album in every
      // case.
      if ("qq".equals(album.kind) || "sina".equals(album.kind)
            || "share".equals(album.kind)) {
         holder.openButton.setVisibility(View.GONE);
         holder.deleteButton.setVisibility(View.VISIBLE);
      } else {
         holder.openButton.setVisibility(View.VISIBLE);
         holder.deleteButton.setVisibility(View.GONE);
      }
      holder.openButton.setOnClickListener(new CardOpenClickListener(this, album));
      holder.deleteButton.setOnClickListener(new CardDeleteClickListener(this, album));
      return convertView;
  }
}
