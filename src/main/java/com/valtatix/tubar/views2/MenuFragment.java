/*
 * Side-menu fragment. onCreateView inflates a list with a header (search text, album image,
 * new-topic label, unread badge, VIP icon) and a footer holding a game entry and an ad container.
 * Once the activity exists, onActivityCreated registers two image configurations with the shared
 * loader, builds the adapter and styles the header by login state, wires the listeners, starts a
 * content fetch and puts in a new banner. setItems, bindInfo and loadHeaderImage are
 * package-visible entry points that fill the list and header; bindInfo also pushes counts to
 * MainActivity. onResume refreshes the unread badge, reloads when the app asks for it, and turns
 * the loader on, while onPause turns it off.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.model.ItemInfo;
import com.valtatix.tubar.model.MenuData;
import com.valtatix.tubar.util.BitmapUtils;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.PrefsManager;
import com.valtatix.tubar.views3.PicListAdapter;

import java.util.ArrayList;

public class MenuFragment extends Fragment {
	private View headerView, footerView;
	private LinearLayout adContainer;
	private AdView adView;
	private TextView headerTitle;
	TextView newTopicText, countBadge;
	ImageView vipImage, headerImage;
	LinearLayout actionLayout;
	private ListView listView;
	PicListAdapter listAdapter;
	
	Handler handler;
	private PrefsManager configManager;
	private ImageLoader imageLoader;
	/**
	 * firstCount is not assigned in this class, so it goes into MainActivity's counts as 0.
	 */
	int firstCount, newTopicCount,badgeCount;
	ArrayList items;
	private Bitmap placeholderBitmap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.menu_fragment, container, false);
		// findViews runs before init, so it must not use imageLoader or configManager; it needs
		// only the inflated view and the activity's inflater.
		findViews(view);
		return view;
	}


	/**
     * 初始化
     */
    private void init() {
        handler = new Handler();
        imageLoader = ImageLoader.getInstance(getActivity().getApplicationContext(), "MenuFragment", ((TuBarApp) getActivity().getApplication()).getImageCache());
        ImageConfig imageConfig = new ImageConfig();
        // The header image is 75% of the screen width at a 0.41 ratio. On a 1080 px wide screen
        // the width is 810 and the height is (int) 332.1 = 332.
        imageConfig.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.75f);
        imageConfig.height = (int) (imageConfig.width * 0.41f);
        // 923 and 924 are the keys passed to loadImage later; loadHeaderImage uses 923.
        imageLoader.register(923, imageConfig);

        ImageConfig avatarConfig = new ImageConfig();
        avatarConfig.width = 200;
        avatarConfig.height = 200;
        avatarConfig.cornerRadius = 12;
        imageLoader.register(924, avatarConfig);
        configManager = ManagerProvider.getPrefsManager(getActivity().getApplicationContext());// 获取配置信息的类
    }
	
	/**
     * 获取相关资源
     */
    private void findViews(View view) {
        listView = (ListView) view.findViewById(R.id.menu_list);
        headerView = getActivity().getLayoutInflater().inflate(R.layout.menu_header, null);
        footerView= getActivity().getLayoutInflater().inflate(R.layout.plazza_game_item, null);
        adContainer=(LinearLayout) footerView.findViewById(R.id.plazza_ad_continer);
        footerView.findViewById(R.id.plazza_game_entry).setOnClickListener(new MenuGameClickListener(this));
        // Header and footer are added before setupList calls setAdapter, which older ListView
        // versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        headerTitle = (TextView) headerView.findViewById(R.id.menu_header_search);
        headerImage = (ImageView) headerView.findViewById(R.id.menu_header_commonImage);
        newTopicText = (TextView) headerView.findViewById(R.id.menu_header_time);
        actionLayout = (LinearLayout) headerView.findViewById(R.id.menu_header_action);
        countBadge = (TextView) headerView.findViewById(R.id.main_menu_count);
        vipImage=(ImageView) headerView.findViewById(R.id.menu_header_vipImage);

        // The listener gets this fragment and runs on each global layout pass of the tree that
        // holds headerImage.
        headerImage.getViewTreeObserver().addOnGlobalLayoutListener(new MenuLayoutListener(this));
    }

    final void loadHeaderImage(ArrayList imageInfos) {
        // Only the first entry is loaded, and it must be an ItemInfo or the cast throws. Null or
        // empty lists are ignored. placeholderBitmap stays null until setupList has run.
        if (imageInfos != null && imageInfos.size() > 0) {
            ItemInfo itemInfo = (ItemInfo) imageInfos.get(0);
            imageLoader.loadImage(itemInfo.imageUrl, headerImage, 923, placeholderBitmap, new MenuImageCallback(this));
        }
    }

    /**
     * 加载数据和广告
     */
    private void loadAds() {
    	// The fetch starts first. MenuDataListener gets this fragment so the results can be passed
    	// back to it.
    	ManagerProvider.getContentManager(getActivity().getApplicationContext()).fetchData(new MenuDataListener(this));
        // A reload replaces the banner instead of adding a second one.
        if (adView != null) {
            // The old banner gets the same call as in onDestroyView and is detached, so a reload
            // leaves exactly one banner in adContainer.
            adView.a();
            adContainer.removeView(adView);
        }
        adView = new AdView(getActivity(), com.google.ads.g.b, "YOUR_ADMOB_PUBLISHER_ID");
        adContainer.addView(adView);
        adView.a(new com.google.ads.d());
    }

    /**
     * 设置ListView内容
     */
    private void setupList(){
        // Decoded here, before any header load, so loadHeaderImage has a placeholder to show.
        placeholderBitmap = BitmapUtils.decodeResource(getActivity(), R.drawable.defaultimage);
        listAdapter=new PicListAdapter(getActivity());
        listAdapter.setImageLoader(imageLoader);
        listView.setAdapter(listAdapter);
        // Both branches clear the selection with -1. Only the header background and the VIP icon
        // depend on the share manager's login state.
        if (ManagerProvider.getShareManager(getActivity().getApplicationContext()).isLoggedIn()) {// 根据登录状态设置头部
            listAdapter.setSelectedIndex(-1);
            actionLayout.setBackgroundResource(R.drawable.menu_header_action_vip_logo_bg);
            vipImage.setVisibility(View.VISIBLE);
        } else {
            listAdapter.setSelectedIndex(-1);
            actionLayout.setBackgroundResource(R.drawable.menu_header_action_logo_bg);
            vipImage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置列表数据
     */
    void setItems(ArrayList datas) {
        // A null or empty list keeps the current items, so an empty result leaves the list as it
        // was.
        if (datas!= null && datas.size() > 0) {
            items = datas;
            listAdapter.setItems(items);
        }
    }
    /**
     * 获取各个控件的数据并显示
     */
    void bindInfo(MenuData datas) {
        int savedTopics = configManager.getNewTopics();
        // New topics are the difference from the saved count: 15 from the data with 12 saved shows
        // "3". Zero or less hides the label with INVISIBLE, which keeps its space.
        newTopicCount = datas.newTopics - savedTopics;
        if (newTopicCount > 0) {// 有新增的话题
            newTopicText.setVisibility(View.VISIBLE);
            newTopicText.setText(BitmapUtils.formatCount(newTopicCount));
        } else {
            newTopicText.setVisibility(View.INVISIBLE);
        }
        // 保存最新的数量
        configManager.setPlazzaTopsTotal(datas.plazzaTopsTotal);
        configManager.setNewBars(datas.newBars);
        // Saving newTopics makes the next bindInfo compare against this value, so binding the same
        // data twice shows the label only the first time.
        configManager.setNewTopics(datas.newTopics);
        configManager.setNewGames(datas.newGames);
        ((MainActivity)getActivity()).setCounts(firstCount, newTopicCount, badgeCount);
    }
	/**
     * 设置监听器
     */
    private void setListeners() {
    	((MainActivity)getActivity()).setRefreshListener(new MenuBadgeListener(this));
    	// setRefreshListener just above, like bindInfo and onResume, casts the host to
    	// MainActivity, so this fragment must be hosted there.
    	headerView.setOnClickListener(new MenuEmptyClickListener(this));
    	listView.setOnItemClickListener(new MenuItemClickListener(this));
    	headerTitle.setOnClickListener(new MenuSearchClickListener(this));
    	actionLayout.setOnClickListener(new MenuWallClickListener(this));
        headerImage.setOnClickListener(new MenuAlbumClickListener(this));
    }
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only while attached. setupList needs imageLoader from init, and loadAds uses
        // the adContainer found in findViews.
        if (getActivity() != null) {
            init();// 初始化控件
            setupList();// 设置ListView内容
            setListeners();// 设置监听器
            loadAds();//广告
        }
    }
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(adView!=null){
			// The current banner gets its teardown call when the fragment's view is destroyed.
			adView.a();
		}
	}
	@Override
    public void onResume() {
        super.onResume();
        // The app's unread count drives the header badge. MainActivity gets new totals only when
        // the count is positive; 5 sends (firstCount, newTopicCount, 5).
        badgeCount= TuBarApp.getInstance().getUnreadCount();
        if (badgeCount > 0) {
            countBadge.setVisibility(View.VISIBLE);
            countBadge.setText(badgeCount + "");
            ((MainActivity) getActivity()).setCounts(firstCount, newTopicCount, badgeCount);
        } else {
            countBadge.setVisibility(View.INVISIBLE);
        }
        Log.e("ad","----------onResume---------");
        // The flag is cleared before reloading, so each request triggers one reload.
        if(TuBarApp.getInstance().needsReload()){
        	TuBarApp.getInstance().setNeedsReload(false);
        	loadAds();
        }
        // The loader is enabled under this fragment's tag while it is resumed and disabled again
        // in onPause.
        imageLoader.setActive("MenuFragment", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        imageLoader.setActive("MenuFragment", false);
    }
}
