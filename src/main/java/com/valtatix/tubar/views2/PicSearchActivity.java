package com.valtatix.tubar.views2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.callback.ItemsCallback;

import java.util.ArrayList;

/** Bars found for a keyword; a row opens the bar (TubaListAdapter). */
public class PicSearchActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PicSearchActivity";
    private static final String EXTRA_KEYWORD = "keyword";
    private final Handler handler = new Handler();
    private TubaListAdapter adapter;
    private TextView emptyText;
    private ImageLoader imageLoader;

    public static void start(Activity activity, String keyword) {
        Intent intent = new Intent(activity, PicSearchActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_search);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        ((TextView) findViewById(R.id.pic_search_title)).setText(keyword);
        emptyText = (TextView) findViewById(R.id.pic_search_empty);
        findViewById(R.id.pic_search_back).setOnClickListener(this);
        imageLoader = ImageLoader.getInstance(getApplicationContext(), TAG, ((TuBarApp) getApplication()).getImageCache());
        adapter = new TubaListAdapter(this, new ArrayList());
        adapter.setImageLoader(imageLoader);
        ((ListView) findViewById(R.id.pic_search_list)).setAdapter(adapter);
        ManagerProvider.getContentManager(getApplicationContext()).fetchSearch(keyword, null, 1, null, null, new ItemsCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final ArrayList albums) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(albums);
                    }
                });
            }

            @Override
            public void onError(int code) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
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
