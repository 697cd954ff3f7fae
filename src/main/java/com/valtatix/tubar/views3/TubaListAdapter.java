/*
 * Backs a vertical list whose rows are either ads or albums. An album row has a cover, title, view
 * count, follow button and a horizontal banner of its posts. setData replaces the album-to-posts
 * map and appendItems extends it; both rebuild the row list in key order and, when ads exist,
 * place an ad after every pageSize albums. getView binds each row: it reuses a BannerAdapter per
 * row position from a two-entry cache and restores the strip's saved offset and description index.
 * Image loads and index updates return through callbacks that post to the shared handler.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.HorizontalListView;
import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.AdSwitchManager;
import com.valtatix.tubar.manager.request.ShareManager;
import com.valtatix.tubar.model.AdItem;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.EventRecord;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.util.BitmapUtils;
import com.valtatix.tubar.util.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class TubaListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private LinearLayout.LayoutParams adLayoutParams;
	private LinearLayout.LayoutParams bannerLayoutParams;
	int screenWidth;
	/**
	 * Maps a row position to its banner strip offset. PositionChangeListener writes it, getView
	 * reads it, and setData clears it.
	 */
	SparseIntArray scrollPositions;
	/**
	 * Maps a row position to the post whose description is shown. UpdateIndexTextTask writes it.
	 */
	SparseIntArray textPositions;
	/**
	 * Maps each Album to its list of ImageItem posts; the key order gives the album row order.
	 */
	LinkedHashMap postsByItem;
	private ArrayList items;
	Activity activity;
	ShareManager accountManager;
	private ArrayList adList;
	private PullToRefreshView refreshView;
	/**
	 * Keyed by row position and holds at most two BannerAdapters.
	 */
	private HashMap bannerAdapterCache;
	private static Bitmap defaultBitmap;
	private int pageSize = 10;
	/**
	 * Cleared after each data change; ClassificationScrollListener sets it again on scroll, and it
	 * gates show events.
	 */
	private boolean adEnabled = true;
	/**
	 * Created on the constructing thread, and the image and index callbacks post to it.
	 */
	Handler handler;

	public TubaListAdapter(Activity activity, ImageLoader imageLoader, ArrayList adItem, PullToRefreshView refreshView) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;
		if (defaultBitmap == null) {
			defaultBitmap = BitmapUtils.decodeResource(activity.getApplicationContext(), R.drawable.m20_default);
		}
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		// On a 1080-pixel screen, banners are 648 high and ad images 1080/3 = 360 high.
		int bannerHeight = (int) (screenWidth * 0.6);
		bannerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
		adLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 3);
		this.adList = adItem;
		this.refreshView = refreshView;
		pageSize = AdSwitchManager.getInstance().getFeedInterval(activity);
		this.scrollPositions = new SparseIntArray();
		this.textPositions = new SparseIntArray();
		handler = new Handler();
		this.postsByItem = new LinkedHashMap();
		this.items = new ArrayList();
		accountManager = ManagerProvider.getShareManager(activity.getApplicationContext());
		bannerAdapterCache = new BoundedLinkedMap(this, 2, 0.75f, true);
	}

	/**
	 * Rebuilds items from the album rows only, so earlier ads are dropped and their slots
	 * recomputed on every call. With pageSize 3, albums A to G and ads X and Y, the result is A B
	 * C X D E F Y G. The ad index wraps to 0, so a single ad repeats.
	 */
	private void insertAds() {
		ArrayList insertedItems = new ArrayList();
		int counter = 0;
		int index = 0;
		for (Album item : (ArrayList<Album>) items) {
			if (item.ad == null) {
				if (counter % pageSize == 0 && counter != 0) {
					if (index >= adList.size()) {
						index = 0;
					}
					Album adItem = new Album();
					adItem.ad = (AdItem) adList.get(index);
					insertedItems.add(adItem);
					index++;
				}
				insertedItems.add(item);
				counter++;
			}
		}
		// A new list replaces items, so a list returned earlier by getItems no longer tracks the
		// adapter.
		items = insertedItems;
	}

	public LinkedHashMap getPostsByItem() {
		return postsByItem;
	}

	public void setData(LinkedHashMap data) {
		postsByItem.clear();
		items.clear();
		postsByItem.putAll(data);
		for (Album item : (Set<Album>) data.keySet()) {
			this.items.add(item);
		}
		// Saved offsets and indexes are keyed by row position, which now points at different
		// albums. bannerAdapterCache is left as is; only clearBannerCache empties it.
		scrollPositions.clear();
		textPositions.clear();
		if (adList != null && adList.size() > 0) {
			insertAds();
		}
		// Ad rows bound by the coming redraw record no show event until scrolling re-enables it.
		adEnabled = false;
		notifyDataSetChanged();
	}

	public void setAdEnabled(boolean adEnabled) {
		this.adEnabled = adEnabled;
	}

	public void clearBannerCache() {
		if (bannerAdapterCache != null) {
			bannerAdapterCache.clear();
		}

	}

	/**
	 * Keeps the saved offsets and indexes, while insertAds recomputes ad slots across all albums.
	 */
	public void appendItems(LinkedHashMap posts) {
		postsByItem.putAll(posts);
		for (Album item : (Set<Album>) posts.keySet()) {
			this.items.add(item);
		}
		if (adList != null && adList.size() > 0) {
			insertAds();
		}
		adEnabled = false;
		notifyDataSetChanged();
	}

	public ImageLoader getImageLoader() {
		return this.imageLoader;
	}

	public ArrayList getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int index) {
		Album item = (Album) items.get(index);
		return item.ad == null ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Album album = (Album) items.get(position);
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			if (album.ad == null) {
				convertView = inflater.inflate(R.layout.album_item_view3, null);
				holder.bannerList = (HorizontalListView) convertView.findViewById(R.id.bannerList);
				holder.image = (ImageView) convertView.findViewById(R.id.album_imageview);
				holder.title = (TextView) convertView.findViewById(R.id.albumTitleView);
				holder.indexText = (TextView) convertView.findViewById(R.id.albumIndexView);
				holder.likesText = (TextView) convertView.findViewById(R.id.albumCountView);
				holder.followButton = (Button) convertView.findViewById(R.id.add_follow);
				holder.bannerList.setLayoutParams(bannerLayoutParams);
			} else {
				convertView = inflater.inflate(R.layout.ad_item_view, null);
				holder.adImage = (ImageView) convertView.findViewById(R.id.ad_imageview);
				holder.adButton = (Button) convertView.findViewById(R.id.ad_button);
				holder.adImage.setLayoutParams(adLayoutParams);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (album.ad == null) {
			if (album.hideFollow) {
				holder.followButton.setVisibility(View.INVISIBLE);
			} else {
				holder.followButton.setVisibility(View.VISIBLE);
				if (album.followed) {
					holder.followButton.setBackgroundResource(R.drawable.followed_btn_normal);
				} else {
					holder.followButton.setBackgroundResource(R.drawable.add_follow_btn_normal);
				}
			}
			holder.title.setText(album.title);
			holder.likesText.setText(TextFormatter.getInstance().formatCount(album.viewCount));
			final ArrayList posts = (ArrayList) postsByItem.get(album);
			// SparseIntArray returns 0 for an unsaved row, so the first post's description is
			// shown.
			int indexPosition = textPositions.get(position);
			if (posts != null && indexPosition < posts.size()) {
				ImageItem post = (ImageItem) posts.get(indexPosition);
				if (post != null) {
					holder.indexText.setText(post.description);
				}

			}
			imageLoader.loadImage(album.coverUrl, holder.image, 901, defaultBitmap, new PostImageCallback(this));
			// The listeners are rebuilt on every bind, so a recycled view acts on the album it now
			// shows.
			holder.image.setOnClickListener(new OpenTubaClickListener(this, album));
			holder.followButton.setOnClickListener(new FollowClickListener(this, album));
			holder.title.setOnClickListener(new OpenBarClickListener(this, album));

			// With only two cached adapters, most binds build a new BannerAdapter. Its constructor
			// registers its own scroll callback, which is why only the cached branch sets one
			// here.
			if (bannerAdapterCache.get(position) != null) {
				BannerAdapter adapter = (BannerAdapter) bannerAdapterCache.get(position);
				holder.bannerList.setAdapter(adapter);
				// The recycled strip may still page another row's adapter: it pages this one now.
				holder.bannerList.setScrollCallback(new BannerScrollListener(adapter, position));
			} else {
				// posts is passed by reference, and BannerAdapter appends later pages to this same
				// list.
				BannerAdapter adapter = new BannerAdapter(activity, imageLoader, position, holder.bannerList, album,
						posts);
				holder.bannerList.setAdapter(adapter);
				bannerAdapterCache.put(position, adapter);
			}
			holder.bannerList.setPositionCallback(new PositionChangeListener(this, position, posts, holder.indexText));
			// get returns 0 for a row with no saved offset, so such a strip is scrolled to offset
			// 0.
			if (scrollPositions.get(position) != -1) {
				holder.bannerList.scrollToOffset(scrollPositions.get(position));
			}
		} else {
			// A show event is recorded on each bind of an ad row while ads are enabled and no
			// refresh is running.
			if (adEnabled && !refreshView.isRefreshing()) {
				EventRecord record = new EventRecord();
				record.adId = album.ad.id;
				record.adSource = album.ad.source;
				record.adName = album.ad.name;
				record.action = "show_event";
				record.type = 1;
				record.count = 1;
				AdSwitchManager.getInstance().recordEvent(activity, record);
			}
			holder.adButton.setText(album.ad.buttonText);
			holder.adButton.setOnClickListener(new AdActionClickListener(this, album));
			// The ad image is requested at full width by one third of it, matching adLayoutParams.
			imageLoader.loadImage(album.ad.url, holder.adImage, screenWidth, screenWidth / 3, defaultBitmap,
					new BannerImageCallback(this));

		}
		return convertView;
	}

}
