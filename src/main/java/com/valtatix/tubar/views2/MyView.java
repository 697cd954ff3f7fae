/*
 * Shows the user's pictures and albums in three pull-to-refresh lists, one per tab. onCreate gets
 * the managers and account, then sets up one image loader with two registered sizes that all three
 * adapters share. It passes itself to many small listener and callback classes, which read and
 * write its package-visible fields: the lists, adapters, pull views, cursors and handler. Those
 * classes do the loading, and their results reach the lists through the handler. The tab named by
 * the extra is opened by performing a click, so the tab listener runs exactly as on a user tap.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.ContentManager;
import com.valtatix.tubar.manager.request.ShareManager;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.Account;

import java.util.ArrayList;

/** The user's page with three tabs: collected pictures (feed), own albums, subscribed albums. */
public class MyView extends BaseActivity {
    private static final String TAG = "MyView";
    private static final String EXTRA_TAB = "tab";
    /**
     * Created with the activity on the main thread; callbacks post here before touching lists and
     * views.
     */
    final Handler handler = new Handler();
    /**
     * Null when no account is signed in, and feedSource is then null too.
     */
    Account user;
    ShareManager requestManager;
    ContentManager albumManager;
    String feedSource;
    /**
     * Last item of feedList, set by FeedListCallback after each page that leaves the list
     * non-empty.
     */
    ImageItem feedCursor;
    Album pictureCursor;
    PullToRefreshView feedPullView, albumPullView, picturePullView;
    /**
     * Final because the adapters are built over these same list objects, so callbacks change them
     * in place with clear and addAll instead of replacing them.
     */
    final ArrayList feedList = new ArrayList();
    final ArrayList albumList = new ArrayList();
    final ArrayList pictureList = new ArrayList();
    ImageGridAdapter feedAdapter;
    TubaCardAdapter albumAdapter;
    TubaListAdapter pictureAdapter;
    private TextView feedTab, albumTab, pictureTab;
    private ImageLoader imageLoader;

    /** tab 0: feed, 1: albums, 2: pictures. */
    public static void start(Activity activity, int tab) {
        Intent intent = new Intent(activity, MyView.class);
        intent.putExtra(EXTRA_TAB, tab);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_view);
        requestManager = ManagerProvider.getShareManager(getApplicationContext());
        albumManager = ManagerProvider.getContentManager(getApplicationContext());
        user = requestManager.getAccount();
        feedSource = user == null ? null : user.uid;
        imageLoader = ImageLoader.getInstance(getApplicationContext(), TAG, ((TuBarApp) getApplication()).getImageCache());
        ImageConfig thumb = new ImageConfig();
        // A thumbnail is a third of the screen width and 7/5 as tall, with integer division. For
        // example, a 1080-pixel-wide screen gives 360 by 504.
        thumb.width = getResources().getDisplayMetrics().widthPixels / 3;
        thumb.height = thumb.width * 7 / 5;
        // 905: grid thumbnails (ImageGridAdapter); 904: album covers (TubaCardAdapter, TubaListAdapter).
        imageLoader.register(905, thumb);
        ImageConfig cover = new ImageConfig();
        cover.width = 200;
        cover.height = 200;
        imageLoader.register(904, cover);

        feedAdapter = new ImageGridAdapter(this, feedList);
        feedAdapter.setImageLoader(imageLoader);
        albumAdapter = new TubaCardAdapter(this, albumList);
        albumAdapter.setImageLoader(imageLoader);
        pictureAdapter = new TubaListAdapter(this, pictureList);
        pictureAdapter.setImageLoader(imageLoader);
        ((ListView) findViewById(R.id.my_view_feed_list)).setAdapter(feedAdapter);
        ((ListView) findViewById(R.id.my_view_album_list)).setAdapter(albumAdapter);
        ((ListView) findViewById(R.id.my_view_picture_list)).setAdapter(pictureAdapter);

        feedPullView = (PullToRefreshView) findViewById(R.id.my_view_feed_pull);
        albumPullView = (PullToRefreshView) findViewById(R.id.my_view_album_pull);
        picturePullView = (PullToRefreshView) findViewById(R.id.my_view_picture_pull);
        feedPullView.setOnHeaderRefreshListener(new MyViewFeedRefreshListener(this));
        albumPullView.setOnHeaderRefreshListener(new MyViewAlbumRefreshListener(this));
        picturePullView.setOnHeaderRefreshListener(new MyViewPictureRefreshListener(this));
        // Only the feed and picture tabs page further; the albums tab has no footer listener.
        feedPullView.setOnFooterRefreshListener(new MyViewFeedLoadMoreListener(this));
        picturePullView.setOnFooterRefreshListener(new MyViewPictureLoadMoreListener(this));

        feedTab = (TextView) findViewById(R.id.my_view_tab_feed);
        albumTab = (TextView) findViewById(R.id.my_view_tab_albums);
        pictureTab = (TextView) findViewById(R.id.my_view_tab_pictures);
        feedTab.setOnClickListener(new MyViewFeedTabClickListener(this));
        albumTab.setOnClickListener(new MyViewAlbumTabClickListener(this));
        pictureTab.setOnClickListener(new MyViewPictureTabClickListener(this));
        findViewById(R.id.my_view_close).setOnClickListener(new MyViewCloseClickListener(this));
        findViewById(R.id.my_view_create_album).setOnClickListener(new MyViewCreateAlbumClickListener(this));
        findViewById(R.id.my_view_get_photo).setOnClickListener(new MyViewGetPhotoClickListener(this));

        // Any value other than 1 or 2, including the default 0, opens the feed tab.
        int tab = getIntent().getIntExtra(EXTRA_TAB, 0);
        (tab == 1 ? albumTab : tab == 2 ? pictureTab : feedTab).performClick();
    }

    /** Highlights the tab whose list is visible. */
    void updateTabs() {
        // Reads the pull views' visibility, so the tab listeners must set it before calling this.
        feedTab.setTextColor(feedPullView.getVisibility() == PullToRefreshView.VISIBLE ? 0xfffc7900 : Color.WHITE);
        albumTab.setTextColor(albumPullView.getVisibility() == PullToRefreshView.VISIBLE ? 0xfffc7900 : Color.WHITE);
        pictureTab.setTextColor(picturePullView.getVisibility() == PullToRefreshView.VISIBLE ? 0xfffc7900 : Color.WHITE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        imageLoader.setActive(TAG, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        imageLoader.setActive(TAG, false);
    }
}
