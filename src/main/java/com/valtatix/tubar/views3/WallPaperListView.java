/*
 * Lists a category's wallpaper posts in a pinned-section list with pull-to-refresh. loadFirstPage
 * and loadNextPage request 30 posts at a time, with the next page keyed by the last post's id, and
 * regroupItems turns the flat posts list into date headers and rows of up to three posts, then
 * hands both lists to WallPaperAdapter. Views are bound in onCreateView, and everything else is
 * set up in onActivityCreated only when the host is MainActivity. The image loader is switched on
 * and off as the fragment is shown, hidden, resumed and stopped, and list images are recycled when
 * it is hidden or stopped.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseFragment;
import com.valtatix.tubar.common.PinnedSectionListView;
import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.CacheController;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.group.PicGroup;
import com.valtatix.tubar.util.BitmapUtils;
import com.valtatix.tubar.util.TextFormatter;
import com.valtatix.tubar.views2.MainActivity;

import java.util.ArrayList;

public class WallPaperListView extends BaseFragment {
	/**
	 * Read in onCreate from the CATEGORY_ID_TAG argument that newInstance stores; every post
	 * request passes it.
	 */
	private String categoryId;

	/**
	 * Created only in initImageLoader, so it stays null when the host is not MainActivity.
	 */
	Handler handler;

	private ImageLoader imageLoader;

	private WallPaperAdapter adapter;

	private PinnedSectionListView listView;

	/**
	 * Flat rows for the adapter: header PicGroups of type 1 and row PicGroups of type 0, rebuilt
	 * from posts by regroupItems.
	 */
	private ArrayList items;

	/**
	 * Loaded ImageItems in order; the last one's info.id is where loadNextPage continues from.
	 */
	ArrayList posts;

	PullToRefreshView refreshView;

	FrameLayout contentLayout;

	private TextView emptyHint;

	public WallPaperListView() {

	}

	/**
	 * Use this rather than the empty constructor, because onCreate reads the category id from the
	 * arguments, and getArguments is null when none were set.
	 */
	public static WallPaperListView newInstance(String categoryId) {
		WallPaperListView instance = new WallPaperListView();
		Bundle bundle = new Bundle();
		bundle.putString("CATEGORY_ID_TAG", categoryId);
		instance.setArguments(bundle);
		return instance;
	}

	private void initImageLoader() {
		handler = new Handler();
		imageLoader = ImageLoader.getInstance(getActivity().getApplicationContext(), "WallPaperListView",
				((TuBarApp) getActivity().getApplication()).getImageCache());
		// thumbnails are a third of the screen width, square
		ImageConfig thumbnailConfig = new ImageConfig();
		// For example a 1080-pixel-wide screen gives 360 by 360 thumbnails.
		thumbnailConfig.width = getResources().getDisplayMetrics().widthPixels / 3;
		thumbnailConfig.height = thumbnailConfig.width;
		imageLoader.register(900, thumbnailConfig);
		ImageConfig smallConfig = new ImageConfig();
		smallConfig.width = 100;
		smallConfig.height = 100;
		imageLoader.register(901, smallConfig);
	}

	private void bindViews(final View root) {
		listView = (PinnedSectionListView) root.findViewById(R.id.wallpaper_list_listview);
		contentLayout = (FrameLayout) root.findViewById(R.id.wallpaper_list_container);
		emptyHint = (TextView) root.findViewById(R.id.wall_list_empty_hint);
		refreshView = (PullToRefreshView) root.findViewById(R.id.refresh_root);
		// The stored last refresh time is handed to the pull-to-refresh view before any refresh
		// starts.
		long refreshTime = ManagerProvider.getPrefsManager(getActivity().getApplicationContext()).getLastRefreshTime();
		refreshView.setLastRefreshTime(refreshTime);
	}

	private void setupList() {
		String emptyString = "貌似你的网络不给力啊，刷新一下试试吧";
		SpannableStringBuilder ssb = new SpannableStringBuilder(emptyString);
		// Colours characters 11 to 14 of the hint, since the span's end index 15 is exclusive.
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#fc7900")), 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		emptyHint.setText(ssb);
		items = new ArrayList();
		posts = new ArrayList();
		// The adapter receives the same items and posts lists that regroupItems later refills and
		// passes back through setData.
		adapter = new WallPaperAdapter(getActivity(), imageLoader, categoryId, items, posts);

		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		emptyHint.setOnClickListener(new WallPaperRetryListener(this));
		refreshView.setOnHeaderRefreshListener(new WallPaperRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new WallPaperLoadMoreListener(this));
	}

	final void loadFirstPage() {
		// First-page replies go to WallPaperDataCallback, while later pages go to
		// WallPaperPageCallback.
		ManagerProvider.getContentManager(getActivity().getApplicationContext())
				.requestPosts(categoryId, "", "",
						30, BitmapUtils.getImageSpec(getActivity()),
						new WallPaperDataCallback(this));
	}

	final void loadNextPage() {
		// With no posts there is no last one to page on from, so paging ends. Only the last post's
		// info.id differs from the first-page request, and the page size stays 30.
		if (posts.isEmpty()) {
			refreshView.onFooterRefreshComplete(false);
			return;
		}
		ImageItem lastItem = (ImageItem) posts.get(posts.size() - 1);
		ManagerProvider.getContentManager(getActivity().getApplicationContext())
				.requestPosts(categoryId, "", lastItem.info.id,
						30, BitmapUtils.getImageSpec(getActivity()),
						new WallPaperPageCallback(this));
	}

	/**
	 * Groups the posts into sections by formatted date: a header entry followed by
	 * rows of at most three items each.
	 */
	final void regroupItems() {
		items.clear();
		PicGroup currentGroup = null;
		int lastTagPosition = 0;
		String lastTag = "";
		if (posts != null && posts.size() > 0) {
			for (int i = 0; i < posts.size(); i++) {
				ImageItem item = (ImageItem) posts.get(i);
				String tag = TextFormatter.getInstance().formatDate(item.createTime);
				// Only consecutive posts are compared, so a date that reappears after a different
				// one opens a second section, with a type 1 header and a fresh type 0 row started
				// by this post.
				if (!tag.equals(lastTag)) {
					lastTag = tag;
					PicGroup group = new PicGroup();
					group.type = 1;
					group.title = tag;
					items.add(group);
					currentGroup = new PicGroup();
					currentGroup.type = 0;
					currentGroup.items = new ArrayList();
					items.add(currentGroup);
					lastTagPosition = i;
				} else {
					// Counts from the section's first post: with lastTagPosition 4, posts 4 to 6
					// share one row, and post 7 gives (7 - 4) % 3 == 0, so a new row starts.
					if ((i - lastTagPosition) % 3 == 0) {
						currentGroup = new PicGroup();
						currentGroup.type = 0;
						items.add(currentGroup);
						currentGroup.items = new ArrayList();
					}
				}
				currentGroup.items.add(item);
			}
		}
		// Runs even when posts is empty, so the adapter then receives an empty items list.
		adapter.setData(items, posts);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Outside MainActivity nothing is set up, so no loader, adapter or listeners exist, and
		// the null checks in the lifecycle callbacks below skip the loader and adapter.
		if (MainActivity.class.isInstance(getActivity())) {
			initImageLoader();
			setupList();
			bindListeners();
			// Refreshes right after setup, once bindListeners has attached the header and footer
			// listeners.
			refreshView.startRefresh();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		categoryId = getArguments().getString("CATEGORY_ID_TAG");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.activity_wallpaper_list, container, false);
		bindViews(root);
		return root;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears everything in the CacheController singleton each time this view is destroyed.
		CacheController.getInstance().clearAll();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (imageLoader != null) {
			// The name must match the one passed to ImageLoader.getInstance; hiding pauses the
			// loader and recycles list images, and showing reactivates it and redraws the rows
			// through notifyDataSetChanged.
			imageLoader.setActive("WallPaperListView", !hidden);
		}
		if (adapter != null) {
			if (hidden) {
				BitmapUtils.recycleImages(listView);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (imageLoader != null) {
			imageLoader.setActive("WallPaperListView", true);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		if (imageLoader != null) {
			imageLoader.setActive("WallPaperListView", false);
		}
		// Runs even without an adapter, since listView is bound in onCreateView whatever the host
		// is.
		BitmapUtils.recycleImages(listView);
		super.onStop();
	}
}
