/*
 * Keeps one growing list of hits for a keyword. onCreate builds the three-column grid and asks for
 * page 1. loadMore appends later pages, with page, loading and allLoaded allowing one request at a
 * time and none past the end. Callbacks post onto handler, so the list and adapter change on the
 * main thread. A tap hands the pictures so far and the current page on to SearchEnlargeActivity.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.callback.ItemsCallback;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.util.BitmapUtils;

import java.util.ArrayList;

/**
 * Pictures found for a keyword, three to a row; the next page loads when scrolling stops at the
 * end of the grid, and a picture opens SearchEnlargeActivity over the results.
 */
public class PicSearchActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "PicSearchActivity";
    private static final String EXTRA_KEYWORD = "keyword";
    /**
     * Created with the activity, so its posts run on the main thread, where the grid reads
     * pictures.
     */
    private final Handler handler = new Handler();
    final ArrayList pictures = new ArrayList();
    private BaseAdapter adapter;
    private TextView emptyText;
    private ImageLoader imageLoader;
    String keyword;
    /**
     * The last page asked for. It is 0 before the first request, since loadMore pre-increments it,
     * and it is rolled back when a request fails with code 0.
     */
    int page;
    /**
     * True from a request until its callback runs; loadMore returns at once meanwhile, so scroll
     * events can't stack requests.
     */
    boolean loading;
    /**
     * Set by the first onError with a non-zero code and never cleared, so no further pages are
     * asked for. An empty onSuccess does not set it.
     */
    boolean allLoaded;

    public static void start(Activity activity, String keyword) {
        Intent intent = new Intent(activity, PicSearchActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_search);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        ((TextView) findViewById(R.id.pic_search_title)).setText(keyword);
        emptyText = (TextView) findViewById(R.id.pic_search_empty);
        findViewById(R.id.pic_search_back).setOnClickListener(this);
        imageLoader = ImageLoader.getInstance(getApplicationContext(), TAG, ((TuBarApp) getApplication()).getImageCache());
        // Three square cells span the screen width; a 1080 px wide screen gives 360 px cells, and
        // integer division drops any remainder.
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        final Bitmap placeholder = BitmapUtils.decodeResource(this, R.drawable.placeholder);
        ImageConfig config = new ImageConfig();
        config.width = cell;
        config.height = cell;
        config.cropped = true;
        // Images are requested under key 900, cropped to cell by cell; getView passes the same
        // key.
        imageLoader.register(900, config);
        adapter = new BaseAdapter() {
            public int getCount() {
                return pictures.size();
            }

            public Object getItem(int position) {
                return pictures.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(PicSearchActivity.this);
                    view.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                imageLoader.loadImage(((ImageItem) pictures.get(position)).thumbUrl, view, 900, placeholder, null);
                return view;
            }
        };
        GridView grid = (GridView) findViewById(R.id.pic_search_list);
        grid.setAdapter(adapter);
        grid.setOnScrollListener(this);
        grid.setOnItemClickListener(this);
        loadMore();
    }

    /** Asks for the next page; "no results" ends the list, or shows the empty state on page 1. */
    void loadMore() {
        if (loading || allLoaded) {
            return;
        }
        loading = true;
        // The first call asks for page 1, and each later one for the page after the last one
        // requested.
        ManagerProvider.getContentManager(getApplicationContext()).fetchSearch(keyword, null, ++page, "", "", new ItemsCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final ArrayList items) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty page adds nothing but does not end paging; only onError can.
                        loading = false;
                        pictures.addAll(items);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(final int code) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // Code 0 undoes the increment, so the next scroll to the end asks for the
                        // same page again: if page 3 fails, the retry is page 3 too. Any other
                        // code counts as the end of results.
                        if (code == 0) {
                            page--;
                            TuBarApp.getInstance().showToast(R.string.enlarge_load_failed);
                            return;
                        }
                        allLoaded = true;
                        // The empty text shows only when no picture was ever added.
                        emptyText.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }

    /** Scrolling that stops on the last row asks for the next page. */
    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // The grid must hold at least one picture, so an empty result never triggers paging. With
        // 30 pictures, resting with position 29 visible asks for more.
        if (state == SCROLL_STATE_IDLE && !pictures.isEmpty() && view.getLastVisiblePosition() >= pictures.size() - 1) {
            loadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A copy goes to TuBarApp, so pages appended here later don't change the list the enlarged
        // view reads. The page number travels on with the keyword.
        TuBarApp.getInstance().setImageList(new ArrayList(pictures));
        SearchEnlargeActivity.start(this, position, keyword, page);
    }

    @Override
    public void onClick(View v) {
        finish();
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
