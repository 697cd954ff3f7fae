/*
 * Pages full screen through the pictures that PicSearchActivity left in TuBarApp, building each
 * page from an ImageItem on demand. The keyword and page extras are only carried along: openPager
 * forwards them, with the position shown at that moment, to TouchPagerActivity2. imageLoader is
 * shared with every SearchEnlargeFragment, which loads through it.
 */
package com.valtatix.tubar.views2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.views.TouchPagerActivity2;

import java.util.ArrayList;

/**
 * Full-screen pager over TuBarApp's image list, one SearchEnlargeFragment per picture; the int
 * extra "index" is the first page shown.
 */
public class SearchEnlargeActivity extends BaseActivity {
    private static final String TAG = "SearchEnlargeActivity";
    private static final String EXTRA_INDEX = "index";
    ImageLoader imageLoader;

    /**
     * SEARCH_TAG and PAGE_TAG reach TouchPagerActivity2 later through openPager's copy of the
     * extras.
     */
    public static void start(Activity activity, int index, String keyword, int page) {
        Intent intent = new Intent(activity, SearchEnlargeActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra("SEARCH_TAG", keyword);
        intent.putExtra("PAGE_TAG", page);
        activity.startActivity(intent);
    }

    /** The zoomable pager over the same results at the shown picture; it loads the next pages. */
    void openPager() {
        Intent intent = new Intent(this, TouchPagerActivity2.class);
        // All extras of this intent are copied, so INDEX_TAG is the only one added. It holds the
        // position now shown: opened at 4 and swiped twice right gives 6, while EXTRA_INDEX still
        // says 4.
        intent.putExtras(getIntent());
        intent.putExtra("INDEX_TAG", ((ViewPager) findViewById(R.id.search_enlarge_pager)).getCurrentItem());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_enlarge);
        imageLoader = ImageLoader.getInstance(getApplicationContext(), TAG, ((TuBarApp) getApplication()).getImageCache());
        final ArrayList pictures = TuBarApp.getInstance().getImageList();
        ViewPager pager = (ViewPager) findViewById(R.id.search_enlarge_pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The list is read once in onCreate, and every page takes its item from that same
                // list.
                return SearchEnlargeFragment.newInstance((ImageItem) pictures.get(position));
            }

            @Override
            public int getCount() {
                // A null list gives an empty pager rather than an exception.
                return pictures == null ? 0 : pictures.size();
            }
        });
        // A missing index opens the first picture.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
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
