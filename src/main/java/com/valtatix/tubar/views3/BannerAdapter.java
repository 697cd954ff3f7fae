/*
 * Supplies the images of one album's posts to a horizontal banner strip. fitImageSize sizes each
 * item to the banner height. The image is loaded through the image loader with
 * BannerItemImageCallback, and tapping it opens EnlargeActivity. The constructor registers a
 * BannerScrollListener on the strip. When that listener pages, loadMore requests the next posts,
 * and BannerLoadListener with AddBannerItemsTask appends them and clears the loading flag.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.HorizontalListView;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.util.BitmapUtils;

import java.util.ArrayList;

/**
 * The Class BannerAdapter. 单个篮子的banner listView的Adapter
 */
public class BannerAdapter extends BaseAdapter {

	/**
	 * The inflater.
	 */
	private LayoutInflater inflater;

	/**
	 * The image loader.
	 */
	private ImageLoader imageLoader;

	/**
	 * The activity.
	 */
	Activity activity;

	/**
	 * Maps a row index to the furthest banner index scrolled to. BannerScrollListener reads it to
	 * decide when to page.
	 */
	SparseIntArray scrollPositions;
	/**
	 * Set by loadMore and cleared by AddBannerItemsTask or BannerLoadListener.onError, so only one
	 * page request is in flight at a time.
	 */
	boolean loading = false;
	/**
	 * Shared by every BannerAdapter and decoded only while it is still null.
	 */
	private static Bitmap defaultBitmap;
	private int screenWidth;
	private int bannerHeight;
	/**
	 * The items.
	 */
	ArrayList items;

	Album tuba;

	/**
	 * Created on the constructing thread, and load callbacks post their view updates to it.
	 */
	Handler handler;

	/**
	 * Instantiates a new banner adapter.
	 * 
	 * @param c
	 *            the context
	 * @param imageLoader
	 *            the image loader
	 * @param index
	 *            the index
	 * @param listener
	 *            the list view that reports scroll positions
	 * @param tuba
	 *            the tuba
	 * @param items
	 *            the items
	 */
	public BannerAdapter(Activity c, ImageLoader imageLoader, int index, HorizontalListView listener, Album tuba,
			ArrayList items) {

		inflater = LayoutInflater.from(c);
		activity = c;
		this.items = items;
		this.tuba = tuba;
		scrollPositions = new SparseIntArray();
		this.imageLoader = imageLoader;
		handler = new Handler();
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		// Sixty percent of the screen width; for example, 1080 pixels wide gives a 648-pixel
		// banner.
		bannerHeight = (int) (screenWidth * 0.6);
		if (defaultBitmap == null) {
			defaultBitmap = BitmapUtils.decodeResource(activity, R.drawable.post_item_default);
		}
		// The list pages this adapter until another one is built for it; TubaListAdapter sets it again on reuse.
		listener.setScrollCallback(new BannerScrollListener(this, index));
	}

	final void loadMore() {
		this.loading = true;
		// The last post is the cursor for the next page, so items must not be empty here.
		ImageItem image = (ImageItem) items.get(items.size() - 1);
		ManagerProvider.getContentManager(activity.getApplicationContext()).loadPage(new BannerLoadListener(this), tuba, null,
				image, 18);

	}

	final void appendItems(ArrayList posts) {
		// items is the same list object the row adapter took from its posts map, so appended posts
		// also show up there and in the row's description lookups.
		items.addAll(posts);

		notifyDataSetChanged();
	}

	/**
	 * 根据图片原始尺寸计算目标显示尺寸
	 */
	private int[] fitImageSize(FrameLayout container, ImageView image, int imgWidth, int imgHeight) {
		// Fixes the height at bannerHeight, scales the width by the image's aspect ratio, then
		// clamps it. With a 1080-pixel screen (height 648, minimum width 432), a 400x800 image
		// scales to 324 wide and is widened to 432x648. A 2000x1000 image scales to 1296, which is
		// wider than the screen, so it becomes 1080 wide and 1080*1000/2000 = 540 high.
		int[] size = new int[2];
		container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, bannerHeight));
		// The cast requires the img view to carry FrameLayout params from the item layout.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) image.getLayoutParams();
		int height = bannerHeight;
		int width = (int) ((float) height * imgWidth / imgHeight);
		int minWidth = (int) (screenWidth * 0.4);
		if (width < minWidth) {
			lp.width = minWidth;
			lp.height = height;
		} else if (width <= screenWidth && width >= minWidth) {
			lp.width = width;
			lp.height = height;
		} else {
			lp.width = screenWidth;
			lp.height = screenWidth * imgHeight / imgWidth;
		}
		// Centres the image vertically; it is zero unless the image was narrowed to screen width,
		// as in the 540-high example, which gives 54.
		lp.topMargin = (bannerHeight - lp.height) / 2;
		lp.rightMargin = 3;
		image.setLayoutParams(lp);
		// The returned size is used by getView as the decode size for the image load.
		size[0] = lp.width;
		size[1] = lp.height;
		return size;

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.banner_item_view, null);
			holder = new BannerViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.container = (FrameLayout) convertView.findViewById(R.id.imageContainer);
			holder.countBadge = (TextView) convertView.findViewById(R.id.countBadge);
			convertView.setTag(holder);
		} else {
			holder = (BannerViewHolder) convertView.getTag();
		}
		ImageItem item = (ImageItem) items.get(position);
		int[] imgSize =	fitImageSize(holder.container, holder.image, item.width, item.height);
		imageLoader.loadImage(item.imageUrl, holder.image, imgSize[0],imgSize[1] , defaultBitmap,
				new BannerItemImageCallback(this));
		// Rebuilt on every bind so that a recycled view opens the position it now shows.
		holder.image.setOnClickListener(new EnlargeClickListener(this, position));
		// The badge is hidden again when the count is not positive, because a recycled view may
		// still show an earlier one.
		if(item.badgeCount > 0){
			holder.countBadge.setVisibility(View.VISIBLE);
			holder.countBadge.setText(item.badgeCount+"");
		}else{
			holder.countBadge.setVisibility(View.GONE);
		}
		return convertView;
	}

}
