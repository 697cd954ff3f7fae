/*
 * Shows a list of image items in a full-screen ViewPager and manages playback, ads, comment drafts
 * and paging around it. onCreate inflates the layout; initData binds views and builds the image
 * loaders; startLoading wires the listeners and starts a LoadingThread. Pages register their
 * players, pending-comment listeners, drafts and active-state listeners in lazily created
 * collections, and page changes choose which player runs, whether an ad fragment is added, and
 * when the next batch is requested through the emptyItem placeholder. On leaving, prepareResult
 * hands copies of the non-ad items to the application; onDestroy writes the browse and play
 * records to preferences unless finishWithResult already ran.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.ResourceConstants;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.Comment;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.draft.CommentDraft;
import com.valtatix.tubar.util.BitmapUtils;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.listener.ActiveStateListener;
import com.valtatix.tubar.manager.callback.CommentListener;
import com.valtatix.tubar.manager.listener.PendingCommentListener;
import com.valtatix.tubar.manager.listener.ItemPlayer;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.manager.request.SyncWorker;
import com.valtatix.tubar.manager.request.UsageTracker;
import com.valtatix.tubar.views2.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EnlargeActivity extends BaseActivity {
	ViewPager viewPager;
	
	/**
	 * Per-page collections keyed by ImageItem (loaderMap, playerMap) or by CommentListener
	 * (draftMap); each stays null until its register method first runs, and lookups go through the
	 * keys' equals and hashCode.
	 */
	private  HashMap loaderMap;
	private  HashMap playerMap;
	private HashMap draftMap;
	Album album;
	
	private Button sendButton;
	RelativeLayout replyBox;
	/**
	 * Active-state listeners, created by addListener and switched on or off together by
	 * setListenersActive.
	 */
	private ArrayList listeners;
	
	EnlargePagerAdapter adapter;
	
	/**
	 * Both start at -1, so position 0 already counts as a new, higher position in showAdIfNeeded.
	 */
	private int lastAdIndex = -1;
	private int lastCheckedIndex = -1;

	/**
	 * Cleared on every page change by onPageChanged.
	 */
	ArrayList toastedPositions;
	private int adCounter = 0;

	ArrayList<ImageItem> items;
	/**
	 * Placeholder item kept at the end of items while more can be loaded; reaching it triggers the
	 * next request, and end-of-list results remove it.
	 */
	ImageItem emptyItem;
	private ImageItem playingItem;
	ImageItem currentItem;
	Comment comment;
	String categoryId;
	String inputText = "";
	// picture id from a link's picture_id query
	String pictureId;
	// page where the current drag started
	int dragStartPosition;

	/**
	 * Assigned in initCaches; it supplies ads through getAd and is started by loadIntentData, so
	 * initCaches must run first.
	 */
	private SyncWorker itemProvider;
	boolean dragging = false;
	int lastPosition = 0;
	int currentIndex = 0;
	/**
	 * Set when a next-batch request starts and cleared by handleLoadResult, so only one request is
	 * in flight at a time.
	 */
	boolean loadingMore = false;
	boolean listEnded = false;
	boolean inBackground = false;
	Handler handler = new Handler();
	boolean fromMessage = false;
	/**
	 * Set only by finishWithResult; when true, onDestroy skips writing and clearing the browse and
	 * play records.
	 */
	private boolean resultSent = false;
	boolean launchedFromMain = false;
	
	public Bitmap placeholderBitmap;
	public Bitmap avatarBitmap;

	/**
	 * Thumbnail size derived in initCaches from the screen width and sent as a "WxH" string by
	 * loadThumbnails.
	 */
	private int thumbWidth;
	private int thumbHeight;
	private String thumbSize;
	public ImageLoader thumbCache;
	
	public ImageLoader imageCache;
	public ImageLoader previewCache;
	public ImageLoader smallCache;
	
	
	/**
	 * Resizes the window for the soft keyboard and keeps it hidden; run from onCreate, onResume
	 * and onBackPressed.
	 */
	public void hideKeyboardOnResize() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | 
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	// The last page is played with a delay, the others at once.
	void notifyPositionChanged(int position) {
		if (items != null && position < items.size()) {
			ImageItem item = items.get(position);
			if (position == items.size() - 1) {
				// With 5 items, position 4 starts its player 300 ms later through
				// DelayedPlayRunnable; positions 0 to 3 switch at once.
				handler.postDelayed(new DelayedPlayRunnable(this, item), 300L);
			} else {
				switchPlayer(item);
			}
			// Runs for every in-range position; showAdIfNeeded decides whether the position is
			// new.
			showAdIfNeeded(position);
		}
	}

	/**
	 * Acts on the item at currentIndex rather than on a given position, and only reaches pages
	 * that registered a listener through registerLoader.
	 */
	void addPendingComment(CommentDraft draft) {
		ImageItem item = items.get(currentIndex);
		PendingCommentListener listener = (PendingCommentListener) loaderMap.get(item);
		if (listener != null) {
			listener.addComment(draft);
		}
	}

	void onPageChanged(int position) {
		// The keyboard is hidden only while the comment bar is visible and some view holds focus.
		if (commentBar.getVisibility() == View.VISIBLE && getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		// Reaching the placeholder at the end loads the next page.
		if (!fromMessage && position == items.size() - 1 && !loadingMore && items.contains(emptyItem)) {
			TuBarApp.getInstance().showToast(R.string.enlarge_loading_next);
			loadingMore = true;
			// An empty categoryId selects the album list when an album is set, and the thumbnail
			// search otherwise; a category selects loadNextPage. Nothing loads for message
			// launches.
			if (TextUtils.isEmpty(categoryId)) {
				if (album != null) {
					loadAlbumList();
				} else {
					loadThumbnails();
				}
			} else {
				loadNextPage();
			}
		}
		// currentIndex must be updated before notifyPositionChanged, because comment add and remove act on
		// the item at currentIndex.
		currentIndex = position;
		notifyPositionChanged(position);
		// toastedPositions is created in initData, so page events must not arrive before onCreate has
		// run it.
		toastedPositions.clear();
	}

	// Called once the server accepted the draft: the page drops it from its pending comments.
	void markCommentSent(CommentDraft draft) {
		if (draft == null || items == null) return;
		ImageItem item = items.get(currentIndex);
		PendingCommentListener listener = (PendingCommentListener) loaderMap.get(item);
		if (listener != null) {
			listener.removeComment(draft);
		}
	}

	/**
	 * Maps a load result code to a toast. Codes 2 and 45004 also drop the placeholder, mark the
	 * list as ended and refresh the adapter. Codes 0, 1 and 45001 only show a toast, and any other
	 * code does nothing beyond resetting the flag.
	 */
	void handleLoadResult(int code) {
		// Cleared before the switch, so every result, unknown codes included, lets the next
		// request start.
		loadingMore = false;
		switch (code) {
			case 0:
				TuBarApp.getInstance().showToast(R.string.enlarge_load_failed);
				break;
			case 1:
				TuBarApp.getInstance().showToast(R.string.enlarge_no_pictures);
				break;
			case 2:
				TuBarApp.getInstance().showToast(R.string.enlarge_list_end);
				if (items != null && items.contains(emptyItem)) {
					items.remove(emptyItem);
				}
				listEnded = true;
				adapter.notifyDataSetChanged();
				break;
			case 45001:
				TuBarApp.getInstance().showToast(R.string.enlarge_server_error);
				break;
			case 45004:
				TuBarApp.getInstance().showToast(R.string.enlarge_list_end);
				if (items != null && items.contains(emptyItem)) {
					items.remove(emptyItem);
				}
				listEnded = true;
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	/**
	 * Stops the previous item's player only when a different item becomes current, then plays the
	 * new one. playingItem is updated even if the new item has no player, but nothing changes at
	 * all while playerMap is still null.
	 */
	void switchPlayer(ImageItem item) {
		if (playerMap != null) {
			if (playingItem != null && playingItem != item) {
				ItemPlayer previous = (ItemPlayer) playerMap.get(playingItem);
				if (previous != null) {
					previous.stop();
				}
			}
			ItemPlayer player = (ItemPlayer) playerMap.get(item);
			if (player != null) {
				player.play();
			}
			playingItem = item;
		}
	}

	/**
	 * Counts each position beyond the highest already checked. Swiping 0, 1, 2 and back to 1
	 * leaves adCounter at 3 and lastCheckedIndex at 2, so returning to 1 asks for no ad.
	 * Preferences can turn the whole check off.
	 */
	private void showAdIfNeeded(int position) {
		if (!ManagerProvider.getPrefsManager(getApplicationContext()).isAdDisabled() && position > lastCheckedIndex) {
			adCounter++;
			lastCheckedIndex = position;
			ImageItem item = nextAd(position);
			if (item != null) {
				// Together the two tests admit type 1 only; other non-null ads add no fragment but
				// still update lastAdIndex.
				if (item.type != 3 && item.type == 1) {
					EventTracker.getInstance().reportAdShown(getApplicationContext(), item.info.id);
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					// Added over the whole content view and pushed on the back stack, so Back pops
					// it, and onBackPressed and onResume read the stack depth.
					transaction.add(android.R.id.content, ADFragment.newInstance(item, album));
					transaction.addToBackStack(null);
					transaction.commit();
				}
				lastAdIndex = position;
			}
		}
	}

	private void startItemTask(ImageItem item) {
		new ReloadItemThread(this, item).start();
	}

	/**
	 * The current adCounter value selects the ad; a null result means no ad for this position.
	 */
	private ImageItem nextAd(int position) {
		return position != lastAdIndex ? itemProvider.getAd(adCounter) : null;
	}
	
	/**
	 * Views come first, then the loaders, then the toast list that onPageChanged clears, so page
	 * events must not arrive before this has run.
	 */
	private void initData() {
		initViews();
		initCaches();
		toastedPositions = new ArrayList();
	}
	
	private void startLoading() {
		// Listeners are attached on the UI thread before the LoadingThread starts.
		bindListeners();
		new LoadingThread(this).start();
	}

	/**
	 * Fetches four ImageLoader instances with the same tag and the application image cache, and
	 * registers size configs under numeric keys on each. The placeholder and avatar bitmaps are
	 * decoded only if still null, and each loader is marked active for the tag.
	 */
	private void initCaches() {
		itemProvider = ManagerProvider.getSyncManager(getApplicationContext());
		int[] screenSize = BitmapUtils.getScreenSize(getApplicationContext());
		thumbWidth = screenSize[0] / 3;
		// Integer math on a 1080-pixel-wide screen gives 360 wide and 360*7/5 = 504 high, so
		// thumbSize is "360x504".
		thumbHeight = thumbWidth * 7 / 5;
		thumbSize = String.valueOf(thumbWidth) + "x" + String.valueOf(thumbHeight);
		ImageConfig bigImage = new ImageConfig();
		bigImage.width = screenSize[0];
		bigImage.height = screenSize[1];
		
		imageCache = ImageLoader.getInstance(getApplicationContext(), "EnlargeActivity", ((TuBarApp)getApplication()).getImageCache());
		imageCache.register(500, bigImage);
		imageCache.setActive("EnlargeActivity", true);
		
		thumbCache = ImageLoader.getInstance(getApplicationContext(), "EnlargeActivity", ((TuBarApp)getApplication()).getImageCache());
		ImageConfig bigThumbConfig = new ImageConfig();
		bigThumbConfig.width = screenSize[0];
		bigThumbConfig.height = screenSize[1];
		thumbCache.register(500, bigThumbConfig);
		
		ImageConfig smallThumb = new ImageConfig();
		smallThumb.width = screenSize[0] / 7;
		// Both sides come from the screen width: 1080 gives 154 wide and 216 high.
		smallThumb.height = screenSize[0] / 5;
		
		
		thumbCache.register(501, smallThumb);
		if (placeholderBitmap == null) {
			placeholderBitmap =	BitmapUtils.decodeResource(getApplicationContext(), R.drawable.enlarge_empty_holder);
		}
		thumbCache.setActive("EnlargeActivity", true);

		
		previewCache = ImageLoader.getInstance(getApplicationContext(), "EnlargeActivity", ((TuBarApp)getApplication()).getImageCache());
		ImageConfig smallConfig = new ImageConfig();
		smallConfig.width = 100;
		smallConfig.height = 100;
		smallConfig.cropped = true;
		previewCache.register(910, smallConfig);
		
		ImageConfig avatarBitmapConfig = new ImageConfig();
		avatarBitmapConfig.width = 200;
		avatarBitmapConfig.height = 200;
		avatarBitmapConfig.cornerRadius = 12;
		previewCache.register(1002, avatarBitmapConfig);
		if (avatarBitmap == null) {
			avatarBitmap = BitmapUtils.decodeResource(getApplicationContext(), R.drawable.default_avatar);
		}
		previewCache.setActive("EnlargeActivity", true);

		smallCache = ImageLoader.getInstance(getApplicationContext(), "EnlargeActivity", ((TuBarApp)getApplication()).getImageCache());
		ImageConfig lowResConfig = new ImageConfig();
		lowResConfig.width = 100;
		lowResConfig.height = 100;
		lowResConfig.cornerRadius = 12;
		smallCache.register(950, lowResConfig);
		smallCache.setActive("EnlargeActivity", true);
	}


	RelativeLayout topLayout;
	private ImageView bannerImage;
	LinearLayout actionLayout;
	TextView actionText;

	private LinearLayout commentBar;

	RelativeLayout inputLayout;
	EditText inputEdit;

	LinearLayout replyPanel;
	private TextView replyText;
	private ImageView shareImage;
	
	private  LinearLayout favLayout;
	private  LinearLayout shareLayout;
	private  LinearLayout downloadLayout;
	private LinearLayout moreLayout;
	
	/**
	 * Must run after setContentView, because it looks up each view in the inflated layout; the
	 * banner is sized as a BASE_WIDTH square.
	 */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_enlarge);
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		bannerImage = (ImageView) findViewById(R.id.iv_banner);
		
		commentBar = (LinearLayout) findViewById(R.id.ll_bar_content);
		sendButton = (Button) findViewById(R.id.btn_submit);
		inputEdit = (EditText) findViewById(R.id.et_input);
		replyBox = (RelativeLayout) findViewById(R.id.rl_bar_show);
		inputLayout = (RelativeLayout) findViewById(R.id.rl_bar_input);
		replyPanel = (LinearLayout) findViewById(R.id.ll_bar_reply);
		replyText = (TextView) findViewById(R.id.tv_bar_reply);
		shareImage = (ImageView) findViewById(R.id.iv_bar_share);
		actionText = (TextView)findViewById(R.id.tv_bar_action);
		actionLayout = (LinearLayout)findViewById(R.id.ll_banner_right);
		favLayout  = (LinearLayout) findViewById(R.id.ll_fav);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		downloadLayout = (LinearLayout) findViewById(R.id.ll_save);
		moreLayout = (LinearLayout) findViewById(R.id.ll_more);

		setImageRatio(bannerImage, ResourceConstants.BASE_WIDTH, ResourceConstants.BASE_WIDTH);
	}

	/**
	 * Resets the list and makes a fresh placeholder, then hands the intent to IntentInitRunnable
	 * on the UI thread. runOnUiThread runs it at once when called from that thread and queues it
	 * otherwise.
	 */
	final void loadIntentData() {
		emptyItem = new ImageItem();
		items = new ArrayList();
		
		currentItem = null;
		currentIndex = 0;
		Intent intent = getIntent();
		if (intent != null) {
			runOnUiThread(new IntentInitRunnable(this,intent));
		}
		itemProvider.start();
	}
	
	

	/**
	 * Each listener gets this activity, so its callbacks act on the activity's fields.
	 */
	final void bindListeners() {
		actionText.setOnClickListener(new FavoriteClickListener(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		actionLayout.setOnClickListener(new BackClickListener(this));
		replyBox.setOnClickListener(new ReplyCloseClickListener(this));
		sendButton.setOnClickListener(new CommentSubmitClickListener(this));
		inputEdit.addTextChangedListener(new ReplyTextWatcher(this));
		commentBar.setOnClickListener(new CommentBarClickListener(this));
		shareImage.setOnClickListener(new ShareImageClickListener(this));
		favLayout.setOnClickListener(new FavLayoutClickListener(this));
		shareLayout.setOnClickListener(new ShareLayoutClickListener(this));
		downloadLayout.setOnClickListener(new SaveClickListener(this));
		moreLayout.setOnClickListener(new ShareClickListener(this));
	}

	
	final void loadAlbumInfo() {
		ManagerProvider.getContentManager(getApplicationContext()).loadAlbum(album,
				new AlbumLoadCallback(this));
	}

	/**
	 * Requests 20 posts in the category after currentItem's source id, so currentItem must be set
	 * before paging.
	 */
	private void loadNextPage() {
		ManagerProvider.getContentManager(getApplicationContext()).requestPosts(categoryId, "", currentItem.source.id, 20,
				BitmapUtils.getImageSpec(this), new ListLoadCallback(this));
	}
	

	private void loadAlbumList() {
		// Usage data is flushed before the album request for the 18 items after currentItem.
		UsageTracker.getInstance().flush();
		ManagerProvider.getContentManager(getApplicationContext()).loadPage(new PageLoadCallback(this), album, null,
				currentItem, 18);
	}
	final void loadThumbnails() {
		// Requests 18 more items after currentItem, sized with the thumbnail string built in
		// initCaches.
		ManagerProvider.getShareManager(getApplicationContext()).loadPage(thumbSize, ResourceConstants.SEARCH_TYPE, null,
				currentItem, 18, new PageLoadCallback(this));
	}
	
	/**
	 * Removes the placeholder, skips ads, saves copies of the rest in the application, then
	 * empties the pager and sets result code 20 with no data.
	 */
	final void prepareResult() {
		if (items != null) {
			if (items.contains(emptyItem)) {
				items.remove(emptyItem);
			}
			ArrayList cachedList = new ArrayList();
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				ImageItem item = (ImageItem) iterator.next();
				// Ad items (type 1, as in showAdIfNeeded) are left out of the saved list; the rest
				// are copied so the saved list shares no objects with the pager.
				if (item.type == 1) continue;
				ImageItem copy = new ImageItem();
				
				ImageItem.copy(item, copy);
				cachedList.add(copy);
			}
			((TuBarApp)getApplication()).saveItems(cachedList);
		}
		// From here on, methods that check items for null (notifyPositionChanged, markCommentSent,
		// reloadItem, finishWithResult) do nothing.
		items = null;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setResult(20,  null);
	}
	
	/**
	 * Returns null when no draft was registered for this listener or none were registered at all.
	 */
	public CommentDraft getDraft(CommentListener listener) {
		if (draftMap != null) {
			return (CommentDraft) draftMap.get(listener);
		}
		return null;
	}
	
	public void setImageRatio(ImageView view, int width, int height) {
		// Width is always BASE_WIDTH and height keeps the given ratio; with BASE_WIDTH 720, a 4:3
		// image gets 720*3/4 = 540. width must not be zero.
		view.setLayoutParams(new RelativeLayout.LayoutParams(ResourceConstants.BASE_WIDTH, ResourceConstants.BASE_WIDTH * height / width));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	
	/**
	 * Hides the banner actions and opens the reply box labelled with the author; the stored
	 * comment is later passed on by finishWithResult.
	 */
	public void showComment(Comment comment) {
		if(comment==null) return;
		this.comment = comment;
		actionLayout.setVisibility(View.GONE);
		actionText.setVisibility(View.GONE);
		replyBox.setVisibility(View.VISIBLE);
		replyPanel.setVisibility(View.VISIBLE);
		replyText.setText("回复: " + comment.author.name);
	}
	
	public void removeLoader(ImageItem item) {
		if (loaderMap!=null && loaderMap.containsKey(item))
			loaderMap.remove(item);
	}
	
	
	/**
	 * The first player registered for an item wins; later ones are ignored until removePlayer
	 * drops the entry.
	 */
	public void registerPlayer(ImageItem item, ItemPlayer player)
	{
		if (playerMap == null)
			playerMap = new HashMap();
		if (!playerMap.containsKey(item))
			playerMap.put(item, player);
	}
	
	/**
	 * The first listener for an item wins, as in registerPlayer; removeLoader frees the slot.
	 */
	public void registerLoader(ImageItem item, PendingCommentListener listener)
	{
		if (loaderMap == null)
			loaderMap = new HashMap();
		if (!loaderMap.containsKey(item))
			loaderMap.put(item, listener);
	}
	
	/**
	 * Duplicates are skipped, so each listener is notified once per setListenersActive call.
	 */
	public void addListener(ActiveStateListener listener)
	{
		if (listeners == null)
			listeners = new ArrayList();
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
	
	/**
	 * Keeps the first draft per listener; getDraft reads it back.
	 */
	public void registerDraft(CommentListener listenerKey, CommentDraft draft)
	{
		if (draftMap == null)
			draftMap = new HashMap();
		if (!draftMap.containsKey(listenerKey))
			draftMap.put(listenerKey, draft);
	}
	
	/**
	 * Turned off by onPause, and on by onResume when no panel is stacked, and by onBackPressed
	 * when a panel is popped.
	 */
	public void setListenersActive(boolean active)
	{
		if (listeners != null)
		{
			Iterator iterator = listeners.iterator();
			while (iterator.hasNext())
			{
				ActiveStateListener listener = (ActiveStateListener)iterator.next();
				if (active)
					listener.onActive();
				else
					listener.onInactive();
			}
		}
	}
	/**
	 * Pans the window instead of resizing it while the keyboard is shown.
	 */
	public void showKeyboardOnPan() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
	public void removePlayer(ImageItem item)
	{
		if (playerMap!=null && playerMap.containsKey(item))
			playerMap.remove(item);
	}
	
	public void removeListener(ActiveStateListener listener)
	{
		if (listeners != null && listeners.contains(listener) && listener != null)
			listeners.remove(listener);
	}
	
	/**
	 * Locks on the list object itself; prepareResult already sets items to null, so the later
	 * assignment only repeats it. It then opens TouchPagerActivity at the current index and sets
	 * resultSent so onDestroy leaves the records alone. Nothing happens if items is already null.
	 */
	public void finishWithResult() {
		if (items != null) {
			synchronized (items) {
				prepareResult();
				items = null;

				TouchPagerActivity.launch(this, currentIndex, categoryId,album, comment,
						fromMessage);
				resultSent = true;
				finish();
				return;
			}
		}
	}
	
	public boolean isFromMessage() {
		return fromMessage;
	}

	/**
	 * Refreshes the whole adapter, but only while the item is still in the list.
	 */
	void reloadItem(ImageItem item) {
		if (items != null && adapter != null && items.contains(item)) {
			adapter.notifyDataSetChanged();
		}
	}

	void shareImage(ImageItem item) {
		new ShareImageThread(this, item).start();
	}
	
	@Override
	public void onBackPressed() {
		hideKeyboardOnResize();
		// Read before super.onBackPressed pops anything: an empty back stack means the activity
		// itself is closing.
		boolean leaving = getSupportFragmentManager().getBackStackEntryCount() < 1;
		if (leaving)
		{
			prepareResult();
			UsageTracker.getInstance().flush();
		}
		else
		{
			// A panel such as the ad fragment is being popped, so the pages beneath become active
			// again.
			setListenersActive(true);
		}
		super.onBackPressed();
		// When launched from outside the main screen and it does not exist, leaving restarts it so
		// back does not leave the app; popping a panel does not.
		if (leaving && launchedFromMain) {
			if (!((TuBarApp)(getApplication())).hasMainActivity)
			{
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A restored instance finishes at once, but setup below still runs for this pass.
		if (bundle != null) {
			finish();
		}
		// Volume keys adjust the media stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		hideKeyboardOnResize();
		setContentView(R.layout.activity_enlarge);
		initData();
		startLoading();
		inBackground = false;
	}
	
	

	/**
	 * Unless finishWithResult ran, writes every entry of the three record maps from preferences as
	 * a one-key JSON object, {key: value}, under "browse", "play" and "vplay", then clears all
	 * three maps. A JSONException is only printed, and the record is still saved.
	 */
	@Override
	protected void onDestroy() {
		if (!resultSent)
		{
			
			HashMap browserecords = ManagerProvider.getPrefsManager(getApplicationContext()).getBrowseRecords();
			if (browserecords!=null && browserecords.size()>0)
			{
				Iterator iterator = browserecords.keySet().iterator();
				while (iterator.hasNext())
				{
					String key = (String) iterator.next();
					HashMap value = (HashMap)browserecords.get(key);
					// org.json builds the object from the map's entries.
					JSONObject jobject = new JSONObject(value);
					JSONObject recordObject = new JSONObject();
					try {
						recordObject.put(key, jobject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ManagerProvider.getPrefsManager(getApplicationContext()).saveRecord("browse", recordObject.toString());
				}
			}
			
			HashMap playrecords = ManagerProvider.getPrefsManager(getApplicationContext()).getPlayRecords();
			if (playrecords!=null && playrecords.size()>0)
			{
				Iterator iterator = playrecords.keySet().iterator();
				while (iterator.hasNext())
				{
					String key = (String) iterator.next();
					HashMap value = (HashMap)playrecords.get(key);
					JSONObject jobject = new JSONObject(value);
					JSONObject recordObject = new JSONObject();
					try {
						recordObject.put(key, jobject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ManagerProvider.getPrefsManager(getApplicationContext()).saveRecord("play", recordObject.toString());
				}
			}
			
			HashMap videoplayrecords = ManagerProvider.getPrefsManager(getApplicationContext()).getVideoPlayRecords();
			if (videoplayrecords!=null && videoplayrecords.size()>0)
			{
				Iterator iterator = videoplayrecords.keySet().iterator();
				while (iterator.hasNext())
				{
					String key = (String) iterator.next();
					HashMap value = (HashMap)videoplayrecords.get(key);
					JSONObject jobject = new JSONObject(value);
					JSONObject recordObject = new JSONObject();
					try {
						recordObject.put(key, jobject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ManagerProvider.getPrefsManager(getApplicationContext()).saveRecord("vplay", recordObject.toString());
				}
			}
			
			ManagerProvider.getPrefsManager(getApplicationContext()).clearBrowseRecords();
			ManagerProvider.getPrefsManager(getApplicationContext()).clearVideoPlayRecords();
			ManagerProvider.getPrefsManager(getApplicationContext()).clearPlayRecords();
		}
		// imageCache is switched off only here; the other three loaders follow onStop and
		// onResume.
		if (imageCache != null)
			imageCache.setActive("EnlargeActivity", false);
		super.onDestroy();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Pending usage data is sent and page listeners are turned off whenever the activity
		// leaves the foreground.
		UsageTracker.getInstance().flush();
		setListenersActive(false);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Reactivates the three loaders that onStop turned off.
		if (thumbCache != null)
			thumbCache.setActive("EnlargeActivity", true);
		if (previewCache != null)
			previewCache.setActive("EnlargeActivity", true);
		if (smallCache != null)
			smallCache.setActive("EnlargeActivity", true);
		inBackground = false;
		// onPause turned the pages' listeners off; they come back unless a panel is still over them.
		if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
			setListenersActive(true);
		}
		hideKeyboardOnResize();
	}

	/**
	 * Empty and without a super call, so nothing is saved for restoration.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		inBackground = false;
	}

	@Override
	protected void onStop() {
		// Marks the activity as backgrounded and pauses the three loaders until onResume.
		inBackground = true;
		if (thumbCache != null)
			thumbCache.setActive("EnlargeActivity", false);
		if (previewCache != null)
			previewCache.setActive("EnlargeActivity", false);
		if (smallCache != null)
			smallCache.setActive("EnlargeActivity", false);
		super.onStop();
	}

	/**
	 * Packs the index, category, album, comment and message flag as extras and starts this
	 * activity for a result with request code 9000.
	 */
	public static void launch(Activity activity, int index,
		String categoryId, Album album, Comment comment, boolean fromMessage)
	{
		Intent intent = new Intent(activity, EnlargeActivity.class);
		intent.putExtra("ISFROMMESSAGE_TAG", fromMessage);
		intent.putExtra("CATEGORYID_TAG", categoryId);
		intent.putExtra("INDEX_TAG", index);
		intent.putExtra("ALBUMINFO_TAG", album);
		intent.putExtra("COMMENTINFO_TAG", comment);
		activity.startActivityForResult(intent, 9000);
	}
}
