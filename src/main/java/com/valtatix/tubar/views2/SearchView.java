/*
 * Opens on a keyword field and a strip of suggested keyword chips. onCreate wires the submit and
 * close buttons, schedules SearchFocusRunnable 300 ms later, and asks the content manager for
 * keywords with a SearchResultListener. showKeywords rebuilds the chips from a list.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;

import java.util.ArrayList;

/** Search entry: a keyword field plus suggested keywords; both open PicSearchActivity. */
public class SearchView extends BaseActivity {
    Handler handler = new Handler();
    EditText inputEdit;
    /**
     * Replaced wholesale by showKeywords, so chip tags index into the list passed last.
     */
    ArrayList keywords = new ArrayList();
    private ViewGroup keywordLayout;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchView.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        inputEdit = (EditText) findViewById(R.id.search_input);
        keywordLayout = (ViewGroup) findViewById(R.id.search_keywords);
        findViewById(R.id.search_submit).setOnClickListener(new SearchSubmitClickListener(this));
        findViewById(R.id.search_close).setOnClickListener(new SearchCloseClickListener(this));
        handler.postDelayed(new SearchFocusRunnable(this), 300);
        ManagerProvider.getContentManager(getApplicationContext()).fetchKeywords(new SearchResultListener(this));
    }

    /** One chip per keyword; the chip's tag is its index in keywords. */
    void showKeywords(ArrayList list) {
        keywords = list;
        // Old chips go first, so repeated calls don't pile up; an empty list leaves the strip
        // empty.
        keywordLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            // Inflated against keywordLayout without attaching, so the chip gets that parent's
            // layout params; addView attaches it below.
            TextView chip = (TextView) inflater.inflate(R.layout.search_keyword_item, keywordLayout, false);
            chip.setText((String) list.get(i));
            chip.setTag(Integer.valueOf(i));
            // Each chip gets its own HistoryItemClickListener, bound to this activity.
            chip.setOnClickListener(new HistoryItemClickListener(this));
            keywordLayout.addView(chip);
        }
    }
}
