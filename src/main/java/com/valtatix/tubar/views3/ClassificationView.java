/*
 * Fragment that lists the albums of one category in a pull-to-refresh list; the category id comes
 * from the arguments set by newInstance. onActivityCreated builds the image loader, the adapter
 * and the refresh listeners only when the host is MainActivity, then starts a refresh. Paging
 * works by token: loadFirstPage asks for 20 albums with an empty token, and loadNextPage asks for
 * 18 using the last loaded album's pageToken. Hiding or stopping the fragment pauses its loader
 * tag and recycles the list's bitmaps; showing or resuming it reactivates the tag and rebinds the
 * list.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseFragment;
import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.AdSwitchManager;
import com.valtatix.tubar.manager.request.CacheController;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.util.BitmapUtils;
import com.valtatix.tubar.views2.MainActivity;

import java.util.ArrayList;

public class ClassificationView extends BaseFragment{
    
    
    ListView listView;
    FrameLayout container;
    PullToRefreshView refreshView;
    ImageLoader imageCache;
    /**
     * Created in initCache, so it stays null when the host is not MainActivity.
     */
    Handler handler;
    /** this refers to current fragment adapter **/
    TubaListAdapter adapter;
    private TextView titleText;
    
    private String categoryId;
    
    /**
     * The id is kept in the arguments bundle so it is restored with the fragment; onCreate reads
     * it back.
     */
    public static ClassificationView newInstance(String categoryId) {
        ClassificationView view = new ClassificationView();
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_ID_TAG", categoryId);
        view.setArguments(bundle);
        return view;
    }
    
    private void initCache() {
        handler = new Handler();
        imageCache = ImageLoader.getInstance(getActivity().getApplicationContext(),
                "ClassificationView",
                ((TuBarApp) getActivity().getApplication()).getImageCache());
        ImageConfig config = new ImageConfig();
        // Example: a 1080-pixel-wide screen gives a 360 by 360 config for key 900, a square a
        // third of the screen width.
        config.width = getResources().getDisplayMetrics().widthPixels / 3;
        config.height = config.width;
        imageCache.register(900, config);
        
        ImageConfig smallConfig = new ImageConfig();
        // Key 901 is a fixed 100 by 100 pixels on every screen.
        smallConfig.width = 100;
        smallConfig.height = 100;
        imageCache.register(901, smallConfig);
    }
    
    private void bindViews(View view) {
        listView = (ListView)view.findViewById(R.id.list_view_classification);
        container = (FrameLayout)view.findViewById(R.id.frame_layout_category_container);
        titleText = (TextView)view.findViewById(R.id.text_view_title);
        refreshView = (PullToRefreshView)view.findViewById(R.id.pull_to_refresh_container);
        
        // The pull header shows the last refresh time stored in preferences before any refresh
        // runs.
        long lastTime = ManagerProvider.getPrefsManager(getActivity().getApplicationContext()).getLastRefreshTime();
        refreshView.setLastRefreshTime(lastTime);
    }
    
    private void setupAdapter() {
        adapter = new TubaListAdapter(getActivity(),
                imageCache, AdSwitchManager.getInstance().getFeedAds(getActivity()), refreshView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ClassificationScrollListener(this));
    }
    
    private void setupListeners() {
        titleText.setOnClickListener(new ClassificationRetryClick(this));
        refreshView.setOnHeaderRefreshListener(new ClassificationRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new ClassificationLoadMoreListener(this));
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a MainActivity host gets the loader, adapter and listeners. With any other host,
        // imageCache and adapter stay null, which is why the lifecycle methods below check them
        // for null.
        if (MainActivity.class.isInstance(getActivity())) {
            initCache();
            setupAdapter();
            setupListeners();
            refreshView.startRefresh();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getArguments().getString("CATEGORY_ID_TAG");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_classification, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the CacheController singleton as a whole.
        CacheController.getInstance().clearAll();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Uses the same tag that initCache passed to ImageLoader.getInstance.
        if (imageCache != null) {
            imageCache.setActive("ClassificationView", !hidden);
        }
        
        if (adapter != null) {
            // When hidden, the bitmaps in the list rows are recycled and the banners dropped; when
            // shown again, notifyDataSetChanged rebinds the rows whose bitmaps were recycled.
            if (hidden) {
                BitmapUtils.recycleImages(listView);
                adapter.clearBannerCache();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (imageCache != null) {
            imageCache.setActive("ClassificationView", true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        
        if (imageCache != null) {
            imageCache.setActive("ClassificationView", false);
        }
        
        // listView is bound in onCreateView, so it is set here even when the host is not
        // MainActivity.
        BitmapUtils.recycleImages(listView);
        if (adapter != null) {
            adapter.clearBannerCache();
        }
        super.onStop();
    }
    
    /**
     * Load first page
     */
    final void loadFirstPage() {
        
        ManagerProvider.getContentManager(getActivity().getApplicationContext()).loadCategoryAlbums(categoryId, "", "", 20,
                BitmapUtils.getImageSpec(getActivity()), new ClassificationDataListener(this));
    }
    
    final void loadNextPage() {
        ArrayList data = adapter.getItems();
        
        // Requires the adapter to hold at least one album: with an empty list, data.size()-1 is -1
        // and get throws.
        Album lastAlbum = (Album)data.get(data.size()-1);
        String pageToken = lastAlbum.pageToken;
        // The token goes in the slot where loadFirstPage passes an empty string.
        ManagerProvider.getContentManager(getActivity().getApplicationContext()).loadCategoryAlbums(categoryId, "", pageToken,
                18,
                BitmapUtils.getImageSpec(getActivity()), new ClassificationPageListener(this));
    }
    

}
