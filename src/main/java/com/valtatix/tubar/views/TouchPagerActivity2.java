/*
 * The search counterpart of TouchPagerActivity, sharing its full-screen loader and page text
 * helpers. SearchLoadDataThread runs initViews, initListeners and initData, and
 * SearchLoadIntentTask builds the pager from the list in TuBarApp. loadMore fetches the next
 * results page for the keyword with an ItemsListener; the tasks built from that listener either
 * append the results or call handleLoadError.
 */
package com.valtatix.tubar.views;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.touch.GalleryViewPager;

import java.util.ArrayList;

/**
 * Zoomable pager over search results already held by TuBarApp; the placeholder page at the end
 * fetches the next results for the same keyword (extra SEARCH_TAG).
 */
public class TouchPagerActivity2 extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "TouchPagerActivity2";
	Handler handler = new Handler();
	ArrayList imageList;
	boolean destroyed;
	boolean fromMessage;
	boolean dragging;
	boolean loading;
	boolean allLoaded;
	int currentIndex;
	int dragStartPosition;
	ImageItem moreItem = new ImageItem();
	ImageItem lastItem;
	GalleryViewPager viewPager;
	SearchImagePagerAdapter adapter;
	ArrayList<Integer> toastedPositions = new ArrayList<Integer>();
	ImageLoader imageLoader;
	private TextView pageText;
	private String keyword;
	// results page shown last; the list handed over holds pages 1..PAGE_TAG
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touch_pager);
		new SearchLoadDataThread(this).start();
	}

	void initViews() {
		viewPager = (GalleryViewPager) findViewById(R.id.vp_touch);
		pageText = (TextView) findViewById(R.id.tv_touch_page);
		imageLoader = TouchPagerActivity.fullScreenLoader(this, TAG);
	}

	void initListeners() {
		viewPager.setOnPageChangeListener(new SearchPageChangeListener(this));
		findViewById(R.id.touch_back).setOnClickListener(this);
	}

	void initData() {
		fromMessage = getIntent().getBooleanExtra("ISFROMMESSAGE_TAG", false);
		// -1 means no start page was passed, and SearchLoadIntentTask then leaves the pager at
		// page 0.
		currentIndex = getIntent().getIntExtra("INDEX_TAG", -1);
		keyword = getIntent().getStringExtra("SEARCH_TAG");
		// page continues from the last results page already shown, so loadMore asks for the page
		// after it.
		page = getIntent().getIntExtra("PAGE_TAG", 1);
		runOnUiThread(new SearchLoadIntentTask(this));
	}

	void updatePageInfo(int position) {
		currentIndex = position;
		TouchPagerActivity.updatePageText(pageText, imageList, moreItem, position);
	}

	void handleLoadError(int code) {
		loading = false;
		// Codes 1, 2 and 45004 all end the list here. Removing the placeholder stops further
		// loads, and allLoaded enables the right-edge toast.
		if (code == 1 || code == 2 || code == 45004) {
			// no (more) results
			TuBarApp.getInstance().showToast(R.string.enlarge_list_end);
			if (imageList != null) {
				imageList.remove(moreItem);
			}
			allLoaded = true;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else if (code == 45001) {
			TuBarApp.getInstance().showToast(R.string.enlarge_server_error);
		} else {
			// Code 0 and every other code show the load-failed toast.
			TuBarApp.getInstance().showToast(R.string.enlarge_load_failed);
		}
	}

	void loadMore() {
		// Without a keyword there is nothing to search, so the list is ended the same way code 2
		// ends it.
		if (TextUtils.isEmpty(keyword)) {
			handleLoadError(2);
			return;
		}
		loading = true;
		// ++page advances the counter before the request. Starting from page 3, the request asks
		// for page 4, and page stays 4 whatever the result.
		ManagerProvider.getContentManager(getApplicationContext()).fetchSearch(keyword, null, ++page,
				"", "", new ItemsListener(this));
	}

	/**
	 * A tap on a picture closes the zoomed view.
	 */
	void showItem(ImageItem item) {
		// Unlike TouchPagerActivity, nothing is handed back; the item is not used.
		finish();
	}

	@Override
	public void onClick(View v) {
		// Registered only on the back button in initListeners.
		finish();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		if (imageLoader != null) {
			imageLoader.setActive(TAG, false);
		}
		super.onDestroy();
	}
}
