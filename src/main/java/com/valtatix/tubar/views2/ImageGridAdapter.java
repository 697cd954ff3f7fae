package com.valtatix.tubar.views2;

import android.app.Activity;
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

/**
 * Shows items three per row, so adapter positions are grid rows, not items.
 */
public class ImageGridAdapter extends BaseAdapter
{
    /**
     * Static, so the placeholder is decoded once and shared by every adapter instance.
     */
    private static Bitmap placeholder;
    Activity activity;
    ArrayList items;
    private ImageLoader imageLoader;
    private int itemCount=0;
    private int rowCount;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private LayoutInflater inflater;
    /**
     * new Handler() binds to the constructing thread's looper; ImageLoadCallback posts view
     * updates through it.
     */
    Handler handler;

    public ImageGridAdapter(Activity activity,ArrayList items)
    {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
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
        
        // A third of the screen width minus 11 px, at 5:7 width to height. Example: 720 px gives
        // 240 - 11 = 229 wide and 229 * 7 / 5 = 320 tall (integer division).
        this.itemWidth = (BitmapUtils.getScreenSize(activity)[0] / 3 - 11);
        this.itemHeight = (this.itemWidth * 7 / 5);
        // If decoding returns null, the next adapter tries again, and loadImage skips every image
        // meanwhile.
        if (placeholder == null) {
            placeholder = BitmapUtils.decodeResource(this.activity, R.drawable.image_loading_mid);
        }
        
    }
    
    /**
     * Sets the badges and loads the thumbnail for one slot; paramInt 0, 1 and 2 pick the first,
     * second and third view set, any other value does nothing.
     */
    private void bindItem(GridItemHolder paramViewHolder, ImageItem paramImageItem, int paramInt)
    {
      String str1 = paramImageItem.thumbUrl;
      String str2 = paramImageItem.imageUrl;
      switch (paramInt)
      {
      default:
        return;
      case 0:
        // First rule: an image URL ending in ".gif" or ".GIF" (other casings do not match) with a
        // thumbnail shows the qq icon if qqInfo is set, otherwise the logo; the gif icon stays
        // hidden.
        if ((!TextUtils.isEmpty(str2)) && (!TextUtils.isEmpty(str1)) && ((str2.endsWith(".gif")) || (str2.endsWith(".GIF"))))
        {
          if (paramImageItem.qqInfo != null)
          {
            paramViewHolder.logo1.setVisibility(View.INVISIBLE);
            paramViewHolder.qqIcon1.setVisibility(View.VISIBLE);
            paramViewHolder.gifIcon1.setVisibility(View.INVISIBLE);
          }
          else
          {
            paramViewHolder.logo1.setVisibility(View.VISIBLE);
            paramViewHolder.qqIcon1.setVisibility(View.INVISIBLE);
            paramViewHolder.gifIcon1.setVisibility(View.INVISIBLE);
          }
          // Only the thumbnail URL is loaded, even for gif images.
          loadImage(str1, paramViewHolder.image1);
          return;
        }
        // Second rule: gifInfo alone shows the gif icon.
        if (paramImageItem.gifInfo != null)
        {
          paramViewHolder.logo1.setVisibility(View.INVISIBLE);
          paramViewHolder.qqIcon1.setVisibility(View.INVISIBLE);
          paramViewHolder.gifIcon1.setVisibility(View.VISIBLE);
          loadImage(str1, paramViewHolder.image1);
          return;
        }
        // Last rule: a plain thumbnail shows the qq icon only when qqInfo is set. With no
        // thumbnail URL, nothing in the slot is changed.
        if (!TextUtils.isEmpty(str1))
        {
          paramViewHolder.logo1.setVisibility(View.INVISIBLE);
          if (paramImageItem.qqInfo != null)
          {
            paramViewHolder.qqIcon1.setVisibility(View.VISIBLE);
          }
          else
          {
            paramViewHolder.qqIcon1.setVisibility(View.INVISIBLE);
          }
          paramViewHolder.gifIcon1.setVisibility(View.INVISIBLE);
          loadImage(str1, paramViewHolder.image1);
          return;
        }
        break;
      // Slots 1 and 2 apply the same rules to their own views.
      case 1:
        if ((!TextUtils.isEmpty(str2)) && (!TextUtils.isEmpty(str1)) && ((str2.endsWith(".gif")) || (str2.endsWith(".GIF"))))
        {
          if (paramImageItem.qqInfo != null)
          {
            paramViewHolder.logo2.setVisibility(View.INVISIBLE);
            paramViewHolder.qqIcon2.setVisibility(View.VISIBLE);
            paramViewHolder.gifIcon2.setVisibility(View.INVISIBLE);
          }
          else
          {
            paramViewHolder.logo2.setVisibility(View.VISIBLE);
            paramViewHolder.qqIcon2.setVisibility(View.INVISIBLE);
            paramViewHolder.gifIcon2.setVisibility(View.INVISIBLE);
          }
          loadImage(str1, paramViewHolder.image2);
          return;
        }
        if (paramImageItem.gifInfo != null)
        {
          paramViewHolder.logo2.setVisibility(View.INVISIBLE);
          paramViewHolder.qqIcon2.setVisibility(View.INVISIBLE);
          paramViewHolder.gifIcon2.setVisibility(View.VISIBLE);
          loadImage(str1, paramViewHolder.image2);
          return;
        }
        if (!TextUtils.isEmpty(str1))
        {
          paramViewHolder.logo2.setVisibility(View.INVISIBLE);
          if (paramImageItem.qqInfo != null)
          {
            paramViewHolder.qqIcon2.setVisibility(View.VISIBLE);
          }
          else
          {
            paramViewHolder.qqIcon2.setVisibility(View.INVISIBLE);
          }
          paramViewHolder.gifIcon2.setVisibility(View.INVISIBLE);
          loadImage(str1, paramViewHolder.image2);
          return;
        }
        break;
      case 2:
        if ((!TextUtils.isEmpty(str2)) && (!TextUtils.isEmpty(str1)) && ((str2.endsWith(".gif")) || (str2.endsWith(".GIF"))))
        {
          if (paramImageItem.qqInfo != null)
          {
            paramViewHolder.logo3.setVisibility(View.INVISIBLE);
            paramViewHolder.qqIcon3.setVisibility(View.VISIBLE);
            paramViewHolder.gifIcon3.setVisibility(View.INVISIBLE);
          }
          else
          {
            paramViewHolder.logo3.setVisibility(View.VISIBLE);
            paramViewHolder.qqIcon3.setVisibility(View.INVISIBLE);
            paramViewHolder.gifIcon3.setVisibility(View.INVISIBLE);
          }
          loadImage(str1, paramViewHolder.image3);
          return;
        }
        if (paramImageItem.gifInfo != null)
        {
          paramViewHolder.logo3.setVisibility(View.INVISIBLE);
          paramViewHolder.qqIcon3.setVisibility(View.INVISIBLE);
          paramViewHolder.gifIcon3.setVisibility(View.VISIBLE);
          loadImage(str1, paramViewHolder.image3);
          return;
        }
        if (!TextUtils.isEmpty(str1))
        {
          paramViewHolder.logo3.setVisibility(View.INVISIBLE);
          paramViewHolder.gifIcon3.setVisibility(View.INVISIBLE);
          if (paramImageItem.qqInfo != null)
          {
            paramViewHolder.qqIcon3.setVisibility(View.VISIBLE);
          }
          else
          {
            paramViewHolder.qqIcon3.setVisibility(View.INVISIBLE);
          }
          loadImage(str1, paramViewHolder.image3);
          return;
        }
        break;
      }
    }
    
    /**
     * Does nothing for an empty URL, before setImageLoader has been called, or when the
     * placeholder failed to decode.
     */
    private void loadImage(String paramString, ImageView paramImageView)
    {
      if ((TextUtils.isEmpty(paramString)) || (placeholder == null) || (this.imageLoader == null)) {
        return;
      }
      this.imageLoader.loadImage(paramString, paramImageView, 905, placeholder, new ImageLoadCallback(this));
    }
    
    public void setImageLoader(ImageLoader paramImageLoader)
    {
      this.imageLoader = paramImageLoader;
    }
    
    /**
     * The row count is recomputed as in the constructor (none for a null list) before the list is
     * notified.
     */
    public void setItems(ArrayList paramArrayList)
    {
      this.items = paramArrayList;
      this.itemCount = 0;
      if (this.items != null) {
        this.itemCount = this.items.size();
      }
      if (this.itemCount % 3 == 0) {
        this.rowCount = (this.itemCount / 3);
      } else {
        this.rowCount = (this.itemCount / 3 + 1);
      }
      notifyDataSetChanged();
    }
    
    /**
     * Returns rows, not items.
     */
    public int getCount()
    {
      return this.rowCount;
    }
    
    /**
     * Items are read from items by index, so no row object is returned.
     */
    public Object getItem(int paramInt)
    {
      return null;
    }
    
    public long getItemId(int paramInt)
    {
      return 0L;
    }
    
    /**
     * Row p shows items 3p, 3p+1 and 3p+2; a slot past the end hides its container with GONE.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	GridItemHolder viewHolder = null;
      // Views and layout params are set up only on first inflate; recycled rows get them back from
      // the holder tag.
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
        
        // Slot sizes are set here because they depend on the screen width at runtime; new params
        // are made when the layout supplies none.
        LinearLayout.LayoutParams mLp = (LinearLayout.LayoutParams)viewHolder.container1.getLayoutParams();
        if (mLp != null){
        	mLp.width = this.itemWidth;
        	mLp.height = this.itemHeight;
        	// Margins 10 + 6 + 6 = 22 px fit inside the 33 px taken off the three widths: at 720
        	// px, 3 * 229 + 22 = 709.
        	mLp.setMargins(10,0,0,0);
        } else{
        	mLp =  new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
        	mLp.setMargins(10,0,0,0);
        }
        viewHolder.container1.setLayoutParams(mLp);
        LinearLayout.LayoutParams mLp1 = (LinearLayout.LayoutParams)viewHolder.container2.getLayoutParams();
        if (mLp1 != null){
        	mLp1.width = this.itemWidth;
        	mLp1.height = this.itemHeight;
        	mLp1.setMargins(6,0,0,0);
        } else{
        	mLp1 =  new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
        	mLp1.setMargins(6,0,0,0);
        }
        viewHolder.container2.setLayoutParams(mLp1);
        LinearLayout.LayoutParams mLp2 = (LinearLayout.LayoutParams)viewHolder.container3.getLayoutParams();
        if (mLp2 != null){
        	mLp2.width = this.itemWidth;
        	mLp2.height = this.itemHeight;
        	mLp2.setMargins(6,0,0,0);
        } else{
        	mLp2 =  new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
        	mLp2.setMargins(6,0,0,0);
        }
        viewHolder.container3.setLayoutParams(mLp2);
        
        
        // All nine badges share this one params object: wrap content, pushed down 3/5 of the slot
        // height. Example: 320 / 5 * 3 = 192 px; dividing first truncates, so 321 also gives 192.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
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
      // Index of the row's first item, e.g. row 2 starts at item 6.
      int i = position * 3;
      if (i < this.itemCount)
      {
        viewHolder.container1.setVisibility(View.VISIBLE);
        bindItem(viewHolder, (ImageItem)this.items.get(i), 0);
        // A new listener on each bind, because the container may come from another row; it stores
        // i and adds its own slot offset.
        viewHolder.container1.setOnClickListener(new FirstItemClickListener(this,i));
      }
      else
      {
        viewHolder.container1.setVisibility(View.GONE);
      }
      if (i + 1 < this.itemCount)
      {
        viewHolder.container2.setVisibility(View.VISIBLE);
        bindItem(viewHolder, (ImageItem)this.items.get(i + 1), 1);
        viewHolder.container2.setOnClickListener(new SecondItemClickListener(this,i));
      }
      else
      {
        viewHolder.container2.setVisibility(View.GONE);
      }
      if (i + 2 < this.itemCount)
      {
        viewHolder.container3.setVisibility(View.VISIBLE);
        bindItem(viewHolder, (ImageItem)this.items.get(i + 2), 2);
        viewHolder.container3.setOnClickListener(new ThirdItemClickListener(this,i));
      }
      else
      {
        viewHolder.container3.setVisibility(View.GONE);
      }
      return convertView;
    }
}
