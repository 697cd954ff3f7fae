/*
 * Dialog that shows collections in a grid so that one can be picked. The constructor stores the
 * request key, count and image cache, and creates a Handler on the thread that builds the dialog.
 * onCreate inflates the layout, sizes the panel and title, wires the close button and grid item
 * clicks, and then asks ContentManager to load collections under requestKey. The result comes back
 * through CollectionPickerDataCallback. On success its runnable fills collections and adapter on
 * the handler; on failure it dismisses the dialog.
 */
package com.valtatix.tubar.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.request.ContentManager;
import com.valtatix.tubar.manager.cache.ImageLoader;

import java.util.ArrayList;

/**
 * 选择图吧
 * Collection picker
 */
public class CollectionPickerDialog extends Dialog {
    private Button closeButton;
    RelativeLayout contentPanel;
    GridView grid;
    /**
     * Album list, set only when a load succeeds and stays null until then; grid clicks index into
     * it by position.
     */
    ArrayList collections;
    // 标题
    private TextView titleText;
    Activity activity;
    LinearLayout emptyPanel;
    CollectionAdapter adapter;
    /**
     * Shown in the title as is; it is not derived from the loaded list.
     */
    private int count;
    // 唯一关键字
    private String requestKey;
    ImageLoader cache;
    Handler handler;

    /**
     * 构造函数
     */
    public CollectionPickerDialog(Activity activity, String requestKey, ImageLoader cache, int count) {
        super(activity, R.style.dialog);
        this.requestKey = requestKey;
        this.count = count;
        this.activity = activity;
        this.cache = cache;
        // Bound to the looper of the constructing thread; load callbacks post to it before they
        // touch any views.
        this.handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_collection_picker);
        contentPanel = (RelativeLayout) findViewById(R.id.content_panel);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentPanel.getLayoutParams();
        // Forces the content panel to the full screen width in pixels, for example 1080 on a
        // 1080-pixel-wide screen.
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        contentPanel.setLayoutParams(layoutParams);
        titleText = (TextView) findViewById(R.id.title_text);
        // The title number is the count passed in, so it can differ from how many collections
        // actually load.
        titleText.setText(count + "个图吧收藏");
        emptyPanel = (LinearLayout) findViewById(R.id.empty);
        closeButton = (Button) findViewById(R.id.close_button);
        grid = (GridView) findViewById(R.id.grid);
        // 关闭按钮
        closeButton.setOnClickListener(new CollectionPickerCloseListener(this));
        // 专辑条目点击
        grid.setOnItemClickListener(new CollectionPickerItemClickListener(this));

        // 加载专辑
        ContentManager.getInstance(this.activity.getApplicationContext()).loadCollections(requestKey, new CollectionPickerDataCallback(this));
    }
}
