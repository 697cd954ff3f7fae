/*
 * Backs the main feed list, where each row is either an album with cover, title, follow button and
 * a horizontal picture strip, or an ad banner. setItems replaces and appendItems extends the rows,
 * both taking a map from album to its picture list, and insertAds then places ads among the
 * albums. getView binds each row and wires the listener classes, which post back through this
 * adapter's handler. Those listeners share scrollOffsets and selectedIndexes, so a redrawn row
 * gets back its strip position and caption. Ad show events are logged only after
 * WallScrollListener turns reportEvents back on.
 */
package com.valtatix.tubar.views2;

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
import java.util.Iterator;
import java.util.LinkedHashMap;

public class FeedAdapter extends BaseAdapter {

	private com.valtatix.tubar.manager.cache.ImageLoader imageLoader;
	/**
	 * Row position to PicListAdapter, limited by BoundedLruMap to the two most recently used
	 * strips so a redrawn row keeps pages it already loaded.
	 */
	private HashMap stripAdapterCache;
	/**
	 * The constructor overwrites this with the configured feed interval. Ads go in after every
	 * adInterval albums.
	 */
	private int adInterval = 10; // 每隔10个tuba显示一个ad
	/**
	 * Rows in display order: albums, plus ad albums with the ad field set once insertAds has run;
	 * getView tells them apart by that field.
	 */
	private ArrayList items;
	/**
	 * Album to its ArrayList of ImageItem; the same list objects go to PicListAdapter, which
	 * appends further pages to them.
	 */
	LinkedHashMap tagsByItem;
	/**
	 * Keyed by row position; ItemSelectListener stores the strip offset here and getView scrolls a
	 * rebound strip back to it.
	 */
	SparseIntArray scrollOffsets;
	/**
	 * Keyed by row position; the picture whose description is shown, written by
	 * ItemSelectRunnable. A missing key reads as 0, the first picture.
	 */
	SparseIntArray selectedIndexes;
	private LayoutInflater inflater;
	/**
	 * Created in the constructor, so it posts to the thread that built the adapter; image and
	 * selection callbacks use it to touch views.
	 */
	Handler handler;
	Activity activity;
	int screenWidth;
	private LinearLayout.LayoutParams itemLayoutParams;
	private LinearLayout.LayoutParams adLayoutParams;
	/**
	 * Shared by all instances and decoded only on the first construction.
	 */
	private static Bitmap defaultBitmap;
	ShareManager accountManager;

	private ArrayList adList;
	private PullToRefreshView refreshView;
	/**
	 * When false, ad rows are drawn without logging a show event; every setItems and appendItems
	 * call sets it false.
	 */
	private boolean reportEvents = true;

	public FeedAdapter(Activity context,
			com.valtatix.tubar.manager.cache.ImageLoader imageLoader,
			ArrayList adList, PullToRefreshView refreshView) {
		activity = context;
		inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;

		if (defaultBitmap == null) {
			defaultBitmap = BitmapUtils.decodeResource(context.getApplicationContext(),
					R.drawable.image_error);
		}

		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Strips are 0.6 of the screen width tall and ad banners a third: at 1080 px wide, 648 and
		// 360 px.
		int height = (int) (screenWidth * 0.6);
		itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		adLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 3);
		this.adList = adList;
		this.refreshView = refreshView;
		adInterval = AdSwitchManager.getInstance().getFeedInterval(activity);

		scrollOffsets = new SparseIntArray();
		selectedIndexes = new SparseIntArray();
		handler = new Handler();
		tagsByItem = new LinkedHashMap();
		items = new ArrayList();
		accountManager = ManagerProvider
				.getShareManager(activity.getApplicationContext());
		// Access order makes each get count as a use, so BoundedLruMap evicts the least recently
		// used strip adapter.
		stripAdapterCache = new BoundedLruMap(this, 2, 0.75f, true);
	}

	/**
	 * Rebuilds items from the albums alone, dropping earlier ad rows, so a second call after an
	 * append does not stack ads. An ad goes before an album whenever the number of albums already
	 * copied is a non-zero multiple of adInterval, cycling through adList from its start. With
	 * adInterval 10 and 25 albums, ads land before albums 11 and 21, giving 27 rows; an interval
	 * of zero or less adds none. Both callers check that adList is non-empty, which the get needs.
	 */
	@SuppressWarnings("rawtypes")
	private void insertAds() {
		ArrayList withAds = new ArrayList();
		int adIndex = 0;
		int count = 0;
		int adCount = adList.size();
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			Album item = (Album) iterator.next();
			if (item.ad == null) {
				if (adInterval > 0 && count % adInterval == 0 && count != 0) {
					if (adIndex >= adCount) {
						adIndex = 0;
					}
					AdItem ad = (AdItem) adList.get(adIndex);
					Album album = new Album();
					album.ad = ad;
					withAds.add(album);
					adIndex++;
				}
				withAds.add(item);
				count++;
			}
		}
		items = withAds;
	}

	public LinkedHashMap getTagsByItem() {
		return tagsByItem;
	}

	/**
	 * Replaces the whole feed in the map's key order. Offsets and selections are cleared because
	 * they are keyed by position and would otherwise land on the new albums in those rows.
	 */
	@SuppressWarnings({ "unchecked" })
	public void setItems(LinkedHashMap itemsByCategory) {
		tagsByItem.clear();
		items.clear();
		tagsByItem.putAll(itemsByCategory);
		Iterator iterator = itemsByCategory.keySet().iterator();
		while (iterator.hasNext()) {
			Album item = (Album) iterator.next();
			items.add(item);
		}
		scrollOffsets.clear();
		selectedIndexes.clear();
		if (adList != null && adList.size() > 0) {
			insertAds();
		}
		reportEvents = false;
		notifyDataSetChanged();
	}

	public void setReportEvents(boolean reportEvents) {
		this.reportEvents = reportEvents;
	}

	public void clearCache() {
		if (stripAdapterCache != null) {
			stripAdapterCache.clear();
		}
	}

	/**
	 * Adds albums after the current ones; insertAds then removes the old ad rows and places ads
	 * over the whole list again, which leaves rows before the old end where they were.
	 */
	@SuppressWarnings("unchecked")
	public void appendItems(LinkedHashMap itemsByCategory) {
		tagsByItem.putAll(itemsByCategory);
		Iterator iterator = itemsByCategory.keySet().iterator();
		while (iterator.hasNext()) {
			Album item = (Album) iterator.next();
			items.add(item);
		}
		if (adList != null && adList.size() > 0) {
			insertAds();
		}
		reportEvents = false;
		notifyDataSetChanged();
	}

	public com.valtatix.tubar.manager.cache.ImageLoader getImageLoader() {
		return imageLoader;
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
		if (items != null) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Ad rows are type 1 and album rows type 0, matching getViewTypeCount, so a recycled view
	 * passed to getView always has the layout and holder fields of its own type.
	 */
	@Override
	public int getItemViewType(int position) {
		if (items != null) {
			Album item = (Album) items.get(position);
			return item.ad == null ? 0 : 1;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Album item = (Album) items.get(position);

		FeedViewHolder holder;
		if (convertView == null) {
			holder = new FeedViewHolder();
			if (item.ad == null) {
				convertView = inflater.inflate(R.layout.feed_item, null);
				holder.listView = (HorizontalListView) convertView
						.findViewById(R.id.horizontal_list_view);
				holder.thumbView = (ImageView) convertView
						.findViewById(R.id.photo_thumb);
				holder.titleView = (TextView) convertView.findViewById(R.id.tuba_title);
				holder.descView = (TextView) convertView.findViewById(R.id.tuba_desc);
				holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
				holder.followButton = (Button) convertView.findViewById(R.id.item_follow);
				holder.listView.setLayoutParams(itemLayoutParams);
			} else {
				convertView = inflater.inflate(R.layout.feed_ad, null);
				holder.adImageView = (ImageView) convertView.findViewById(R.id.ad_image);
				holder.adButton = (Button) convertView.findViewById(R.id.ad_txt);
				holder.adImageView.setLayoutParams(adLayoutParams);
			}

			convertView.setTag(holder);
		} else {
			holder = (FeedViewHolder) convertView.getTag();
		}

		if (item.ad == null) {
			// 是我自己已搭的吧，则不显示按钮
			if (item.isMine) {
				holder.followButton.setVisibility(View.INVISIBLE);
			} else {
				holder.followButton.setVisibility(View.VISIBLE);
				if (item.followed) {
					holder.followButton.setText("取消");
					holder.followButton.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.feed_follow_friend_icon, 0, 0, 0);
					holder.followButton.setTextColor(0xffbfbfbf);
					holder.followButton.setBackgroundResource(R.drawable.feed_follow_bg);
				} else {
					holder.followButton.setText("围观");
					holder.followButton.setTextColor(0xffe76c34);
					holder.followButton.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.stub_tuba_icon, 0, 0, 0);
					holder.followButton.setBackgroundResource(R.drawable.feed_stub_bg);
				}
			}

			holder.titleView.setText(item.title);
			holder.timeView.setText(TextFormatter.getInstance().formatTime(item.time));
			ArrayList images = (ArrayList) tagsByItem.get(item);
			// A missing key gives 0; the size check keeps a stale selection from reading past a
			// shorter list.
			int idx = selectedIndexes.get(position);
			if (images != null && idx < images.size()) {
				ImageItem image = (ImageItem) images.get(idx);
				if (image != null) {
					holder.descView.setText(image.description);
				}
			}

			imageLoader.loadImage(item.coverUrl, holder.thumbView, 901, defaultBitmap,
					new FeedImageCallback(this));

			holder.followButton.setOnClickListener(new FollowClickListener(this, item));

			holder.thumbView.setOnClickListener(new ImageClickListener(this, item));

			// 打开小吧
			holder.titleView.setOnClickListener(new TitleClickListener(this, item));

			PicListAdapter adapter;
			// A cached strip adapter keeps its loaded pages and only needs a scroll callback on
			// this list view, while a new adapter sets that callback in its constructor.
			if (stripAdapterCache.get(position) != null) {
				adapter = (PicListAdapter) stripAdapterCache.get(position);
				holder.listView.setAdapter(adapter);
				holder.listView.setScrollCallback(new PicScrollListener(adapter, position));
			} else {
				adapter = new PicListAdapter(activity, imageLoader, position,
						holder.listView, item, images);
				holder.listView.setAdapter(adapter);
				stripAdapterCache.put(position, adapter);
			}

			holder.listView.setPositionCallback(new ItemSelectListener(this, position, images, holder.descView));

			// SparseIntArray returns 0 for a missing key, so a row with no stored offset is
			// scrolled to 0.
			if (scrollOffsets.get(position) != -1) {
				holder.listView.scrollToOffset(scrollOffsets.get(position));
			}
		} else {
			// Shows are logged only once reportEvents is set again and while no pull-to-refresh is
			// running.
			if (reportEvents && !refreshView.isRefreshing()) {
				EventRecord record = new EventRecord();
				record.adId = item.ad.id;
				record.adSource = item.ad.source;
				record.adName = item.ad.name;
				record.action = "show_event";
				record.type = 1;
				record.count = 1;
				AdSwitchManager.getInstance().recordEvent(activity, record);
			}

			holder.adButton.setText(item.ad.buttonText);
			holder.adButton.setOnClickListener(new AdClickListener(this, item));
			imageLoader.loadImage(item.ad.url, holder.adImageView, screenWidth, screenWidth / 3,
					defaultBitmap, new AdImageCallback(this));
		}

		return convertView;
	}
}
