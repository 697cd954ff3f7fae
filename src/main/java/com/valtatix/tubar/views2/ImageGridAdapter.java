/*
 * Presents a flat list of image items as rows of three thumbnails, so the row count is the item
 * count divided by three, rounded up. getView inflates or reuses a row, sizes its three containers
 * from the screen width, and for each slot that has an item binds its badges and starts a
 * thumbnail load; slots past the end are hidden. Loads report back through ImageLoadCallback,
 * which posts an ImageFadeInRunnable to the adapter's handler. Taps go to the per-slot click
 * listeners, which publish the whole list to the application and open the enlarged viewer.
 * setImageLoader must be called before any thumbnail can load.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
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
import android.widget.RelativeLayout;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.util.BitmapUtils;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter
{
    /**
     * Static, so it is shared by all instances: the first constructor decodes it, and it is passed
     * to the loader with every thumbnail request. While it is null, loadImage starts no load.
     */
    private static Bitmap placeholder;
    /**
     * Read by the click listeners to launch the viewer and by the fade-in runnable as the context
     * for its animation.
     */
    Activity activity;
    /**
     * Raw list of ImageItem entries; each row reads three consecutive entries. The click listeners
     * hand this same reference to the application.
     */
    ArrayList items;
    private ImageLoader imageLoader;
    /**
     * Cached size of items, kept in step by the constructor and setItems; getView compares slot
     * indices against it rather than against the list.
     */
    private int itemCount=0;
    /**
     * Item count divided by three, rounded up; e.g. 7 items give 2 + 1 = 3 rows, 6 give 2, and 0
     * give 0.
     */
    private int rowCount;
    /**
     * Slot size in pixels, fixed at construction from the screen width.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private LayoutInflater inflater;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter;
     * ImageLoadCallback uses it to move load results onto that thread.
     */
    Handler handler;

    public ImageGridAdapter(Activity activity,ArrayList items)
    {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list is treated as empty: itemCount stays 0 and so does rowCount.
        if (items != null) {
            itemCount = items.size();
        }
        handler = new Handler();
        //计算row count
        if (itemCount % 3 == 0) {
            rowCount = itemCount / 3;
        } else {
            rowCount = itemCount / 3 + 1;
        }
        
        // The screen width is split into three slots, less 11 pixels each to leave room for the
        // container margins set in getView. For example, a 1080-pixel screen gives 360 - 11 = 349
        // wide and 349 * 7 / 5 = 488 high, using integer division.
        this.itemWidth = (BitmapUtils.getScreenSize(activity)[0] / 3 - 11);
        this.itemHeight = (this.itemWidth * 7 / 5);
        // Only the first adapter decodes the placeholder; later ones reuse the static bitmap.
        if (placeholder == null) {
            placeholder = BitmapUtils.decodeResource(this.activity, R.drawable.image_loading_mid);
        }
        
    }
    
    /**
     * Sets the badges and loads the thumbnail for one slot; slot 0, 1 and 2 pick the first,
     * second and third view set, any other value does nothing.
     */
    private void bindItem(GridItemHolder holder, ImageItem item, int slot)
    {
      String thumbUrl = item.thumbUrl;
      String imageUrl = item.imageUrl;
      switch (slot)
      {
      default:
        return;
      case 0:
        // A GIF image URL (by extension, in either case) that has a thumbnail shows the logo
        // badge, or the qq badge instead when qqInfo is set; the gif badge stays hidden in this
        // branch.
        if ((!TextUtils.isEmpty(imageUrl)) && (!TextUtils.isEmpty(thumbUrl)) && ((imageUrl.endsWith(".gif")) || (imageUrl.endsWith(".GIF"))))
        {
          if (item.qqInfo != null)
          {
            holder.logo1.setVisibility(View.INVISIBLE);
            holder.qqIcon1.setVisibility(View.VISIBLE);
            holder.gifIcon1.setVisibility(View.INVISIBLE);
          }
          else
          {
            holder.logo1.setVisibility(View.VISIBLE);
            holder.qqIcon1.setVisibility(View.INVISIBLE);
            holder.gifIcon1.setVisibility(View.INVISIBLE);
          }
          loadImage(thumbUrl, holder.image1);
          return;
        }
        // Otherwise, an item with gifInfo shows only the gif badge. Its thumbnail may still be
        // empty, and loadImage then returns without loading.
        if (item.gifInfo != null)
        {
          holder.logo1.setVisibility(View.INVISIBLE);
          holder.qqIcon1.setVisibility(View.INVISIBLE);
          holder.gifIcon1.setVisibility(View.VISIBLE);
          loadImage(thumbUrl, holder.image1);
          return;
        }
        // A plain item with a thumbnail shows no logo, and shows the qq badge only when qqInfo is
        // set.
        if (!TextUtils.isEmpty(thumbUrl))
        {
          holder.logo1.setVisibility(View.INVISIBLE);
          if (item.qqInfo != null)
          {
            holder.qqIcon1.setVisibility(View.VISIBLE);
          }
          else
          {
            holder.qqIcon1.setVisibility(View.INVISIBLE);
          }
          holder.gifIcon1.setVisibility(View.INVISIBLE);
          loadImage(thumbUrl, holder.image1);
          return;
        }
        // An item with no thumbnail reaches here and changes nothing, so a recycled row keeps the
        // badges and image from its previous bind.
        break;
      // Same rules as slot 0, applied to the second set of views.
      case 1:
        if ((!TextUtils.isEmpty(imageUrl)) && (!TextUtils.isEmpty(thumbUrl)) && ((imageUrl.endsWith(".gif")) || (imageUrl.endsWith(".GIF"))))
        {
          if (item.qqInfo != null)
          {
            holder.logo2.setVisibility(View.INVISIBLE);
            holder.qqIcon2.setVisibility(View.VISIBLE);
            holder.gifIcon2.setVisibility(View.INVISIBLE);
          }
          else
          {
            holder.logo2.setVisibility(View.VISIBLE);
            holder.qqIcon2.setVisibility(View.INVISIBLE);
            holder.gifIcon2.setVisibility(View.INVISIBLE);
          }
          loadImage(thumbUrl, holder.image2);
          return;
        }
        if (item.gifInfo != null)
        {
          holder.logo2.setVisibility(View.INVISIBLE);
          holder.qqIcon2.setVisibility(View.INVISIBLE);
          holder.gifIcon2.setVisibility(View.VISIBLE);
          loadImage(thumbUrl, holder.image2);
          return;
        }
        if (!TextUtils.isEmpty(thumbUrl))
        {
          holder.logo2.setVisibility(View.INVISIBLE);
          if (item.qqInfo != null)
          {
            holder.qqIcon2.setVisibility(View.VISIBLE);
          }
          else
          {
            holder.qqIcon2.setVisibility(View.INVISIBLE);
          }
          holder.gifIcon2.setVisibility(View.INVISIBLE);
          loadImage(thumbUrl, holder.image2);
          return;
        }
        break;
      // Same rules as slot 0, applied to the third set of views; the order of the visibility calls
      // differs but the result is the same.
      case 2:
        if ((!TextUtils.isEmpty(imageUrl)) && (!TextUtils.isEmpty(thumbUrl)) && ((imageUrl.endsWith(".gif")) || (imageUrl.endsWith(".GIF"))))
        {
          if (item.qqInfo != null)
          {
            holder.logo3.setVisibility(View.INVISIBLE);
            holder.qqIcon3.setVisibility(View.VISIBLE);
            holder.gifIcon3.setVisibility(View.INVISIBLE);
          }
          else
          {
            holder.logo3.setVisibility(View.VISIBLE);
            holder.qqIcon3.setVisibility(View.INVISIBLE);
            holder.gifIcon3.setVisibility(View.INVISIBLE);
          }
          loadImage(thumbUrl, holder.image3);
          return;
        }
        if (item.gifInfo != null)
        {
          holder.logo3.setVisibility(View.INVISIBLE);
          holder.qqIcon3.setVisibility(View.INVISIBLE);
          holder.gifIcon3.setVisibility(View.VISIBLE);
          loadImage(thumbUrl, holder.image3);
          return;
        }
        if (!TextUtils.isEmpty(thumbUrl))
        {
          holder.logo3.setVisibility(View.INVISIBLE);
          holder.gifIcon3.setVisibility(View.INVISIBLE);
          if (item.qqInfo != null)
          {
            holder.qqIcon3.setVisibility(View.VISIBLE);
          }
          else
          {
            holder.qqIcon3.setVisibility(View.INVISIBLE);
          }
          loadImage(thumbUrl, holder.image3);
          return;
        }
        break;
      }
    }
    
    /**
     * Starts an asynchronous load only when the URL is non-empty and both the placeholder and the
     * loader exist; otherwise the view keeps whatever it showed. Each call builds a new
     * ImageLoadCallback bound to this adapter.
     */
    private void loadImage(String url, ImageView imageView)
    {
      if ((TextUtils.isEmpty(url)) || (placeholder == null) || (this.imageLoader == null)) {
        return;
      }
      this.imageLoader.loadImage(url, imageView, 905, placeholder, new ImageLoadCallback(this));
    }
    
    /**
     * Must be set before rows are bound, or loadImage skips every thumbnail.
     */
    public void setImageLoader(ImageLoader imageLoader)
    {
      this.imageLoader = imageLoader;
    }
    
    /**
     * The row count is recomputed as in the constructor (none for a null list) before the list is
     * notified.
     */
    public void setItems(ArrayList items)
    {
      this.items = items;
      this.itemCount = 0;
      if (this.items != null) {
        this.itemCount = this.items.size();
      }
      if (this.itemCount % 3 == 0) {
        this.rowCount = (this.itemCount / 3);
      } else {
        this.rowCount = (this.itemCount / 3 + 1);
      }
      // Makes the list ask again for getCount and getView using the new row count.
      notifyDataSetChanged();
    }
    
    public int getCount()
    {
      // Counts rows, not items, so the list asks for one view per three items.
      return this.rowCount;
    }
    
    public Object getItem(int position)
    {
      // No per-position object is exposed; rows are built directly from items in getView.
      return null;
    }
    
    public long getItemId(int position)
    {
      // Every row reports id 0.
      return 0L;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	GridItemHolder viewHolder = null;
      // A null convertView means a fresh row: it is inflated, its views are looked up and sized,
      // and the holder is stored as its tag. A recycled row just reads its holder back.
      if (convertView == null)
      {
        viewHolder = new GridItemHolder();
        convertView = this.inflater.inflate(R.layout.image_grid_item, null);
        viewHolder.container1 = ((RelativeLayout)convertView.findViewById(R.id.container_1));
        viewHolder.container2 = ((RelativeLayout)convertView.findViewById(R.id.container_2));
        viewHolder.container3 = ((RelativeLayout)convertView.findViewById(R.id.container_3));
        viewHolder.image1 = ((ImageView)convertView.findViewById(R.id.imageview_1));
        viewHolder.image2 = ((ImageView)convertView.findViewById(R.id.imageview_2));
        viewHolder.image3 = ((ImageView)convertView.findViewById(R.id.imageview_3));
        viewHolder.logo1 = ((ImageView)convertView.findViewById(R.id.logo_1));
        // Each of the nine badge views gets the tag "UNCLEAR"; nothing in this adapter reads it.
        viewHolder.logo1.setTag("UNCLEAR");
        viewHolder.logo2 = ((ImageView)convertView.findViewById(R.id.logo_2));
        viewHolder.logo2.setTag("UNCLEAR");
        viewHolder.logo3 = ((ImageView)convertView.findViewById(R.id.logo_3));
        viewHolder.logo3.setTag("UNCLEAR");
        viewHolder.qqIcon1 = ((ImageView)convertView.findViewById(R.id.qq_1));
        viewHolder.qqIcon1.setTag("UNCLEAR");
        viewHolder.qqIcon2 = ((ImageView)convertView.findViewById(R.id.qq_2));
        viewHolder.qqIcon2.setTag("UNCLEAR");
        viewHolder.qqIcon3 = ((ImageView)convertView.findViewById(R.id.qq_3));
        viewHolder.qqIcon3.setTag("UNCLEAR");
        viewHolder.gifIcon1 = ((ImageView)convertView.findViewById(R.id.gif_1));
        viewHolder.gifIcon1.setTag("UNCLEAR");
        viewHolder.gifIcon2 = ((ImageView)convertView.findViewById(R.id.gif_2));
        viewHolder.gifIcon2.setTag("UNCLEAR");
        viewHolder.gifIcon3 = ((ImageView)convertView.findViewById(R.id.gif_3));
        viewHolder.gifIcon3.setTag("UNCLEAR");
        
        // Each container's existing LinearLayout params are resized to the slot size, or new ones
        // are made if the inflated view has none. The first slot gets a 10-pixel left margin and
        // the other two get 6.
        LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams)viewHolder.container1.getLayoutParams();
        if (firstParams != null){
        	firstParams.width = this.itemWidth;
        	firstParams.height = this.itemHeight;
        	firstParams.setMargins(10,0,0,0);
        } else{
        	firstParams =  new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
        	firstParams.setMargins(10,0,0,0);
        }
        viewHolder.container1.setLayoutParams(firstParams);
        LinearLayout.LayoutParams secondParams = (LinearLayout.LayoutParams)viewHolder.container2.getLayoutParams();
        if (secondParams != null){
        	secondParams.width = this.itemWidth;
        	secondParams.height = this.itemHeight;
        	secondParams.setMargins(6,0,0,0);
        } else{
        	secondParams =  new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
        	secondParams.setMargins(6,0,0,0);
        }
        viewHolder.container2.setLayoutParams(secondParams);
        LinearLayout.LayoutParams thirdParams = (LinearLayout.LayoutParams)viewHolder.container3.getLayoutParams();
        if (thirdParams != null){
        	thirdParams.width = this.itemWidth;
        	thirdParams.height = this.itemHeight;
        	thirdParams.setMargins(6,0,0,0);
        } else{
        	thirdParams =  new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
        	thirdParams.setMargins(6,0,0,0);
        }
        viewHolder.container3.setLayoutParams(thirdParams);
        
        
        // One params object is shared by all nine badge views and places each one three fifths of
        // the slot height from the top; e.g. a height of 488 gives 488 / 5 * 3 = 97 * 3 = 291.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, this.itemHeight  / 5 * 3, 0, 0);
        viewHolder.logo1.setLayoutParams(layoutParams);
        viewHolder.logo2.setLayoutParams(layoutParams);
        viewHolder.logo3.setLayoutParams(layoutParams);
        viewHolder.qqIcon1.setLayoutParams(layoutParams);
        viewHolder.qqIcon2.setLayoutParams(layoutParams);
        viewHolder.qqIcon3.setLayoutParams(layoutParams);
        viewHolder.gifIcon1.setLayoutParams(layoutParams);
        viewHolder.gifIcon2.setLayoutParams(layoutParams);
        viewHolder.gifIcon3.setLayoutParams(layoutParams);
        
        convertView.setTag(viewHolder);
      }
      else
      {
        viewHolder = (GridItemHolder)convertView.getTag();
      }
      // Row p covers items 3p, 3p + 1 and 3p + 2; e.g. with 7 items, row 2 shows only item 6 and
      // hides the other two containers.
      int firstIndex = position * 3;
      if (firstIndex < this.itemCount)
      {
        viewHolder.container1.setVisibility(View.VISIBLE);
        bindItem(viewHolder, (ImageItem)this.items.get(firstIndex), 0);
        // A new listener on each bind, because the container may come from another row; it stores
        // firstIndex and adds its own slot offset.
        viewHolder.container1.setOnClickListener(new FirstItemClickListener(this,firstIndex));
      }
      else
      {
        // Slots past the end are set to GONE, so a recycled row does not show stale items.
        viewHolder.container1.setVisibility(View.GONE);
      }
      if (firstIndex + 1 < this.itemCount)
      {
        viewHolder.container2.setVisibility(View.VISIBLE);
        bindItem(viewHolder, (ImageItem)this.items.get(firstIndex + 1), 1);
        viewHolder.container2.setOnClickListener(new SecondItemClickListener(this,firstIndex));
      }
      else
      {
        viewHolder.container2.setVisibility(View.GONE);
      }
      if (firstIndex + 2 < this.itemCount)
      {
        viewHolder.container3.setVisibility(View.VISIBLE);
        bindItem(viewHolder, (ImageItem)this.items.get(firstIndex + 2), 2);
        viewHolder.container3.setOnClickListener(new ThirdItemClickListener(this,firstIndex));
      }
      else
      {
        viewHolder.container3.setVisibility(View.GONE);
      }
      return convertView;
    }
}
