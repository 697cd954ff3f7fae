/*
 * Builds a full-screen pager of zoomable pictures in three steps run by LoadDataThread: initViews,
 * initListeners and initData, which posts LoadIntentTask to the UI thread. The package fields are
 * the shared state of the helper classes. The page change listener reads and writes currentIndex,
 * loading, dragging and toastedPositions; the load callbacks extend imageList and lastItem; and
 * handleLoadError drops the placeholder moreItem once the list has ended. onDestroy sets destroyed
 * and switches this screen's loader tag off.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.UsageTracker;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.Comment;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.touch.GalleryViewPager;
import com.valtatix.tubar.util.BitmapUtils;

import java.util.ArrayList;

/**
 * Zoomable pager over the list of an album or a category, opened from the enlarge screen. A tap
 * on a picture goes back to the enlarge screen at that picture. The placeholder page at the end
 * loads the next page, like in EnlargeActivity.
 */
public class TouchPagerActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "TouchPagerActivity";
	Handler handler = new Handler();
	Album albumInfo;
	Comment commentInfo;
	String categoryId;
	ImageItem lastItem;
	/**
	 * An empty item that stands at the end of imageList as the load-more page; list checks find it
	 * through contains and remove.
	 */
	ImageItem moreItem = new ImageItem();
	ArrayList imageList;
	boolean destroyed;
	boolean fromMessage;
	boolean dragging;
	/**
	 * True from a load request until its result or error arrives; the page change listener starts
	 * no load while it is set.
	 */
	boolean loading;
	/**
	 * Set once a load reports the end of the list; it is a condition of the right-edge toast.
	 */
	boolean allLoaded;
	int currentIndex;
	int dragStartPosition;
	GalleryViewPager viewPager;
	ImagePagerAdapter adapter;
	/**
	 * Positions whose edge toast has already shown since the last page selection.
	 */
	ArrayList<Integer> toastedPositions = new ArrayList<Integer>();
	ImageLoader imageLoader;
	private TextView pageText;

	/**
	 * Packs the start index, category, album and comment into extras. The Album and Comment types
	 * must be storable as intent extras for these calls to compile.
	 */
	public static void launch(Activity activity, int index, String categoryId, Album album,
			Comment comment, boolean fromMessage) {
		Intent intent = new Intent(activity, TouchPagerActivity.class);
		intent.putExtra("ISFROMMESSAGE_TAG", fromMessage);
		intent.putExtra("CATEGORYID_TAG", categoryId);
		intent.putExtra("INDEX_TAG", index);
		intent.putExtra("ALBUMINFO_TAG", album);
		intent.putExtra("COMMENTINFO_TAG", comment);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touch_pager);
		// View setup and data loading run from LoadDataThread rather than directly in onCreate.
		new LoadDataThread(this).start();
	}

	void initViews() {
		viewPager = (GalleryViewPager) findViewById(R.id.vp_touch);
		pageText = (TextView) findViewById(R.id.tv_touch_page);
		// fullScreenLoader registers the key 500 config that TouchImageFragment asks for.
		imageLoader = fullScreenLoader(this, TAG);
	}

	/** The loader of both zoom pagers: key 500 is the full screen size. */
	static ImageLoader fullScreenLoader(Activity activity, String tag) {
		// The loader comes from getInstance with the app's image cache. The same tag is passed to
		// setActive here with true and in onDestroy with false.
		ImageLoader loader = ImageLoader.getInstance(activity.getApplicationContext(), tag,
				((TuBarApp) activity.getApplication()).getImageCache());
		int[] screen = BitmapUtils.getScreenSize(activity.getApplicationContext());
		ImageConfig full = new ImageConfig();
		full.width = screen[0];
		full.height = screen[1];
		loader.register(500, full);
		loader.setActive(tag, true);
		return loader;
	}

	void initListeners() {
		viewPager.setOnPageChangeListener(new TouchPageChangeListener(this));
		findViewById(R.id.touch_back).setOnClickListener(this);
	}

	void initData() {
		runOnUiThread(new LoadIntentTask(this, getIntent()));
	}

	/**
	 * Shows "position / count" for a picture page; the placeholder page shows nothing.
	 */
	void updatePageInfo(int position) {
		currentIndex = position;
		updatePageText(pageText, imageList, moreItem, position);
	}

	/**
	 * count leaves out the placeholder. With [a,b,c,more], count is 3, so position 1 shows "2/3"
	 * and position 3, the placeholder, shows an empty text.
	 */
	static void updatePageText(TextView text, ArrayList list, ImageItem placeholder, int position) {
		// Either can still be null before initViews or the list setup has run.
		if (text == null || list == null) {
			return;
		}
		int count = list.contains(placeholder) ? list.size() - 1 : list.size();
		text.setText(position >= 0 && position < count ? (position + 1) + "/" + count : "");
	}

	/**
	 * Same codes as EnlargeActivity.handleLoadResult: 2 and 45004 end the list.
	 */
	void handleLoadError(int code) {
		// loading is cleared for every code, so a new load can start even after a failure.
		loading = false;
		switch (code) {
		case 0:
			TuBarApp.getInstance().showToast(R.string.enlarge_load_failed);
			break;
		case 1:
			TuBarApp.getInstance().showToast(R.string.enlarge_no_pictures);
			break;
		// 2 and 45004 both end the list. Removing the placeholder means no page triggers a further
		// load, and allLoaded enables the right-edge toast.
		case 2:
		case 45004:
			TuBarApp.getInstance().showToast(R.string.enlarge_list_end);
			if (imageList != null) {
				imageList.remove(moreItem);
			}
			allLoaded = true;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case 45001:
			TuBarApp.getInstance().showToast(R.string.enlarge_server_error);
			break;
		// Unknown codes only clear loading and show no toast.
		default:
			break;
		}
	}

	void loadAlbumImages() {
		loading = true;
		// lastItem is the anchor the next page follows, 18 is the page size, and the listener gets
		// this activity.
		ManagerProvider.getContentManager(getApplicationContext()).loadPage(
				new PageItemsListener(this), albumInfo, null, lastItem, 18);
	}

	void loadMoreAlbumImages() {
		UsageTracker.getInstance().flush();
		loadAlbumImages();
	}

	/**
	 * Loads the album first when only the comment that led here names it.
	 */
	void loadAlbumInfo() {
		// albumInfo comes first, then the comment's album. With neither, the load fails as code 0
		// and nothing is requested.
		Album album = albumInfo != null ? albumInfo : commentInfo != null ? commentInfo.album : null;
		if (album == null) {
			handleLoadError(0);
			return;
		}
		loading = true;
		ManagerProvider.getContentManager(getApplicationContext()).loadAlbum(album,
				new AlbumListener(this));
	}

	void loadMoreCategoryImages() {
		// A category page is anchored at lastItem's source id. Without lastItem the load fails as
		// code 0 and nothing is requested.
		if (lastItem == null) {
			handleLoadError(0);
			return;
		}
		loading = true;
		ManagerProvider.getContentManager(getApplicationContext()).requestPosts(categoryId, "",
				lastItem.source.id, 20, BitmapUtils.getImageSpec(this), new ListCallback(this));
	}

	/**
	 * Goes back to the enlarge screen at the given picture.
	 */
	void showItem(ImageItem item) {
		// A copy is stored, so removing the placeholder does not change the list this pager still
		// shows.
		ArrayList list = new ArrayList(imageList);
		list.remove(moreItem);
		((TuBarApp) getApplication()).setImageList(list);
		// indexOf gives -1 when the item is not in the copied list, for example the placeholder,
		// and Math.max turns that into 0.
		EnlargeActivity.launch(this, Math.max(list.indexOf(item), 0), categoryId, albumInfo,
				commentInfo, fromMessage);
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
			// Switches off the tag that fullScreenLoader switched on.
			imageLoader.setActive(TAG, false);
		}
		super.onDestroy();
	}
}
