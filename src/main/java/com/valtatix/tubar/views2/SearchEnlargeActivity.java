package com.valtatix.tubar.views2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

/**
 * Full-screen pager over TuBarApp's image list, one SearchEnlargeFragment per picture; the int
 * extra "index" is the first page shown.
 */
public class SearchEnlargeActivity extends BaseActivity {
    private static final String TAG = "SearchEnlargeActivity";
    private static final String EXTRA_INDEX = "index";
    ImageLoader imageLoader;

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
                return SearchEnlargeFragment.newInstance((ImageItem) pictures.get(position));
            }

            @Override
            public int getCount() {
                return pictures == null ? 0 : pictures.size();
            }
        });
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
