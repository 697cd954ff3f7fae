/*
 * Shows a pull-to-refresh news list fed by ShareManager.fetchNews. onCreate and a tap on the state
 * line post NewsActivityRefreshTask to the handler. reloadData clears the shared list, both
 * cursors and the state line, then asks for 20 items with a NewsDataCallback. Header and footer
 * pulls go to their own listener classes. The adapter reads the same list object the activity
 * owns. showProgress, addEntry and updateState are the package-visible hooks that switch between
 * the spinner, the rows and the state line.
 */
package com.valtatix.tubar.views2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.request.ShareManager;
import com.valtatix.tubar.model.NewsEntry;

import java.util.ArrayList;

/** News/messages: newest on top, pull down for newer, pull up for older, 20 per page. */
public class TuBaNewsActivity extends BaseActivity {
    /** Intent extra: Back opens MainActivity (set when started from outside the app's screens). */
    public static final String EXTRA_RETURN_TO_MAIN = "return_to_main";
    /**
     * Created with no looper argument, so it runs on the thread that creates the activity; posted
     * tasks run after onCreate returns, in the order they were posted.
     */
    Handler handler = new Handler();
    /**
     * Shared with the adapter by reference: reloadData clears this same object and hands it back,
     * so anything added to it shows only after the adapter is notified.
     */
    ArrayList items = new ArrayList();
    /**
     * Both cursors are reset to null by every reload, which matches the null bounds passed to
     * fetchNews for a first page.
     */
    NewsEntry firstEntry;
    NewsEntry lastEntry;
    NewsAdapter adapter;
    PullToRefreshView pullView;
    ShareManager newsService;
    boolean returnToMain;
    private View progressView;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        returnToMain = getIntent().getBooleanExtra(EXTRA_RETURN_TO_MAIN, false);
        newsService = ManagerProvider.getShareManager(getApplicationContext());
        pullView = (PullToRefreshView) findViewById(R.id.news_pull_view);
        progressView = findViewById(R.id.news_progress);
        stateText = (TextView) findViewById(R.id.news_state);
        // After an error or at the end, a tap on the state line loads the first page again.
        stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new NewsActivityRefreshTask(TuBaNewsActivity.this));
            }
        });
        adapter = new NewsAdapter(this);
        ((ListView) findViewById(R.id.news_list)).setAdapter(adapter);
        findViewById(R.id.news_back).setOnClickListener(new NewsBackClickListener(this));
        pullView.setOnHeaderRefreshListener(new NewsHeaderRefreshListener(this));
        pullView.setOnFooterRefreshListener(new NewsFooterRefreshListener(this));
        // Opening the news marks them as read on the server; nothing waits for the answer.
        ManagerProvider.getContentManager(getApplicationContext()).fetchAll(new NewsActivityCallback(this));
        // Posted rather than called, so the first load starts after onCreate finishes and every
        // view above is already bound.
        handler.post(new NewsActivityRefreshTask(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping is posted too, so it runs after onPause returns and after any refresh that is
        // already queued.
        handler.post(new NewsActivityStopTask(this));
    }

    @Override
    public void onBackPressed() {
        // The Back key takes the same path as the on-screen back button. super.onBackPressed is
        // not called, so the listener alone decides what happens.
        new NewsBackClickListener(this).onClick(null);
    }

    /** First page from scratch. */
    void reloadData() {
        items.clear();
        firstEntry = null;
        lastEntry = null;
        // Handing over the cleared list notifies the adapter, so the old rows disappear before the
        // request goes out.
        adapter.setItems(items);
        stateText.setVisibility(View.GONE);
        // Two null bounds ask for the newest page; the page size is fixed at 20 here.
        newsService.fetchNews(null, null, 20, new NewsDataCallback(this, false));
    }

    void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    /** Called for each item of a page before it is listed: the first page ends the progress. */
    void addEntry(NewsEntry entry) {
        // The entry itself is not stored here; only the spinner is hidden, so every call after the
        // first changes nothing visible.
        progressView.setVisibility(View.GONE);
    }

    /** 0: network error, 1: nothing found, 2: no older news. */
    void updateState(int state) {
        progressView.setVisibility(View.GONE);
        // Example: state 2 over an empty list falls through to the last branch and shows the same
        // text as state 1, as does any unlisted number.
        if (state == 2 && !items.isEmpty()) {
            stateText.setText("没有更多消息了");
        } else if (state == 0) {
            stateText.setText("网络连接失败");
        } else {
            stateText.setText("暂时没有消息");
        }
        stateText.setVisibility(View.VISIBLE);
    }

    /** One text row per news item. */
    static class NewsAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        /**
         * Null until setItems is first called, and getCount reports 0 until then.
         */
        private ArrayList items;

        NewsAdapter(TuBaNewsActivity activity) {
            inflater = LayoutInflater.from(activity);
        }

        void setItems(ArrayList items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // No bounds check; the ListView only asks for positions below getCount.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the ListView offers one; the cast assumes the root of
            // news_item is a TextView.
            TextView view = (TextView) (convertView != null ? convertView
                    : inflater.inflate(R.layout.news_item, parent, false));
            NewsEntry item = (NewsEntry) items.get(position);
            // Items without a title show their id instead.
            view.setText(item.title != null ? item.title : item.id);
            return view;
        }
    }
}
