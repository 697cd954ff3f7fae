/*
 * Backs the horizontal picture strip inside one feed album row. layoutPic sizes each picture to
 * the strip's fixed height, the picture is loaded at that size, and a tap opens the enlarge
 * screen. Near the end of the list PicScrollListener calls loadMore, and the page returns through
 * PicLoadCallback and PicLoadRunnable before addPics appends it. The loading flag stops a second
 * request until the first succeeds or fails.
 */
package com.valtatix.tubar.views2;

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

public class PicListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	ArrayList picList;
	Album tuba;
	/**
	 * Furthest picture index PicScrollListener has seen, keyed by feed row position.
	 */
	SparseIntArray maxPositions;
	private ImageLoader imageLoader;
	Handler handler;
	/**
	 * Set by loadMore and cleared on error or after the page is added, so only one page request
	 * runs at a time.
	 */
	boolean loading = false;
	Activity activity;
	private int screenWidth;
	/**
	 * Fixed strip height, 0.6 of the screen width, the same as FeedAdapter's strip row height.
	 */
	private int maxHeight;
	private static Bitmap placeholderBitmap;

	public PicListAdapter(Activity context, ImageLoader imageLoader,
			final int position, HorizontalListView listView, Album tuba,
			ArrayList list) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.activity = context;
		// This is the same list object stored in FeedAdapter's tagsByItem, so added pages show
		// there too.
		// A row without pictures gets an empty list.
		this.picList = list != null ? list : new ArrayList();
		this.tuba = tuba;
		this.maxPositions = new SparseIntArray();
		this.imageLoader = imageLoader;
		this.handler = new Handler();
		
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.maxHeight = (int) (screenWidth * 0.6);
		
		if (placeholderBitmap == null) {
			placeholderBitmap = BitmapUtils.decodeResource(activity, R.drawable.image_placeholder);
		}
		
		listView.setScrollCallback(new PicScrollListener(this, position));
	}

	/**
	 * PicScrollListener calls this only when its furthest index equals size minus 2, which needs
	 * at least two pictures, so the list is not empty here. The last picture and the constant 18
	 * go to loadPage.
	 */
	final void loadMore() {
		loading = true;
		ImageItem lastItem = (ImageItem) picList.get(picList.size() - 1);

		ManagerProvider.getContentManager(activity.getApplicationContext()).loadPage(new PicLoadCallback(this), tuba, null, lastItem, 18);
	}

	final void addPics(ArrayList pics) {
		if (pics != null) {
			picList.addAll(pics);
		}
		notifyDataSetChanged();
	}

	/**
	 * Scales a picture to the strip height, keeping its width between 0.4 of the screen width and
	 * the full width. At 1080 px wide, maxHeight is 648 and the minimum 432. A 300 by 900 picture
	 * would be 216 wide, so it gets 432 by 648, and 800 by 600 gets 864 by 648. A 1000 by 500
	 * picture would be 1296 wide, so it is fit to 1080 by 540 and centred with a top margin of 54.
	 */
	private int[] layoutPic(FrameLayout frame, ImageView image, int width, int height) {
		int[] layoutSize = new int[2];

		AbsListView.LayoutParams frameLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, maxHeight);

		frame.setLayoutParams(frameLp);
		FrameLayout.LayoutParams imgLp = (FrameLayout.LayoutParams) image.getLayoutParams();

		int desiredWidth = (int)(((float)(maxHeight * width)) / (float)height);
		int minWidth = (int) (screenWidth * 0.4);
		
		if (desiredWidth < minWidth) {
			imgLp.width = minWidth;
			imgLp.height = maxHeight;
		} else if (desiredWidth <= screenWidth && desiredWidth >= minWidth){
			imgLp.width = desiredWidth;
			imgLp.height = maxHeight;
		} else {
			// 大图
			int desiredHeight = screenWidth * height / width;
			imgLp.width = screenWidth;
			imgLp.height = desiredHeight;
		}
		imgLp.topMargin = (maxHeight - imgLp.height) / 2;
		imgLp.rightMargin = 10;
		
		image.setLayoutParams(imgLp);
		layoutSize[0] = imgLp.width;
		layoutSize[1] = imgLp.height;
		return layoutSize;
	}

	@Override
	public int getCount() {
		return picList.size();
	}

	@Override
	public Object getItem(int position) {
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.feed_item2, null);
			holder = new PicViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.pic_item);
			holder.frame = (FrameLayout) convertView.findViewById(R.id.imageframe);
			holder.likeView = (TextView) convertView.findViewById(R.id.pic_item_like);
			convertView.setTag(holder);
		} else {
			holder = (PicViewHolder) convertView.getTag();

		}
		ImageItem item = (ImageItem) picList.get(position);
		// layout pic
		int[] layoutSize = layoutPic(holder.frame, holder.imageView, item.width, item.height);

		// The picture is requested at its laid-out size, so the loader decodes at the width and
		// height the view will show.
		imageLoader.loadImage(item.imageUrl, holder.imageView, layoutSize[0], layoutSize[1], placeholderBitmap, new PicImageCallback(this));
		holder.imageView.setOnClickListener(new PicClickListener(this, position));

		return convertView;
	}
}
