/*
 * Backs the list of tuba albums. getView binds each Album's title, picture count, view count and
 * cover into a row held by a TubaViewHolder. Covers are fetched by the ImageLoader and posted back
 * through TubaImageCallback to the adapter's Handler. Each row's container gets a
 * TubaItemClickListener, which uses the activity and the ShareManager session held here to choose
 * between the owner's and a friend's album screen.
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
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.ShareManager;
import com.valtatix.tubar.model.Album;

import java.util.ArrayList;

public class TubaListAdapter extends BaseAdapter {

  Activity activity;
  private LayoutInflater inflater;
  private ImageLoader imageLoader;
  private ArrayList items;
  /**
   * Built in the constructor on the creating thread; image callbacks post their view updates to
   * it.
   */
  Handler handler;
  /**
   * Fetched once in the constructor from the application context, and read by
   * TubaItemClickListener on each click.
   */
  ShareManager session;
  private ImageView iconImage;
  
  public TubaListAdapter(Activity activity, ArrayList items) {
      this.activity = activity;
      this.items = items;
      handler = new Handler();
      inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
      session = ManagerProvider.getShareManager(activity.getApplicationContext());
  }

  /**
   * Skips null or empty URLs and any call made before setImageLoader, so the row keeps the icon it
   * already shows.
   */
  private void loadImage(String url, ImageView image) {
     if (!TextUtils.isEmpty(url) && imageLoader != null) {
        imageLoader.loadImage(url, image, 904, null, new TubaImageCallback(this));
     }
  }
  
  public void setImageLoader(ImageLoader loader) {
     this.imageLoader = loader;
  }

  /**
   * A null list is accepted; getCount then reports 0.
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
      TubaViewHolder holder = null;
      // On first use, inflates list_item_tuba and stores the holder as the row's tag; later calls
      // reuse the holder from that tag.
      if (convertView == null) {
         holder = new TubaViewHolder();
         convertView = inflater.inflate(R.layout.list_item_tuba, null);
         holder.container = (RelativeLayout) convertView
               .findViewById(R.id.tubaItemContainer);
         holder.icon = (ImageView) convertView.findViewById(R.id.icon);
         holder.titleView = (TextView) convertView
               .findViewById(R.id.titleText);
         holder.countView = (TextView) convertView
               .findViewById(R.id.countText);
         holder.likesView = (TextView) convertView
               .findViewById(R.id.likesCountText);
         iconImage = (ImageView) convertView
               .findViewById(R.id.iconImage);
         iconImage.setTag("UNCLEAR");
         convertView.setTag(holder);
      } else {
        holder = (TubaViewHolder) convertView.getTag();
        // A recycled row gets the layout's placeholder back, so an album without a cover never
        // shows the previous album's one.
        holder.icon.setImageResource(R.drawable.album_placeholder);
      }
      // Only the cover is reset when a row is reused; the three texts below are overwritten on
      // every call, so they need no clearing.
      Album album = (Album) items.get(position);
      holder.titleView.setText(album.title);
      holder.countView.setText("\u5171" + album.pictureCount + "\u5f20");
      holder.likesView.setText(album.viewCount + "\u4eba\u56f4\u89c2");
      loadImage(album.coverUrl, holder.icon);
      holder.container.setOnClickListener(new TubaItemClickListener(this, album));
      return convertView;
  }
  
}
