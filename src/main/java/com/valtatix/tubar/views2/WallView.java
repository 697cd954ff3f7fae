/*
 * Builds the wall screen from view_wall and wires every button, pull and scroll to small listener
 * classes. Loading goes through ContentManager.fetchWall. onActivityCreated sets up the
 * ImageLoader under TAG, hooks a count listener into MainActivity and starts the first pull.
 * refresh asks for 20 items from an empty cursor into WallLoadCallback, and loadMore continues
 * from the last album's pageToken with 18 more into WallStatusCallback. The loader is switched on
 * and off as the fragment resumes, pauses, shows or hides, so image work stops while the wall is
 * not visible.
 */
package com.valtatix.tubar.views2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.util.BitmapUtils;

import java.util.ArrayList;

/** "My wall": albums of the followed bars, 20 first, then 18 per footer pull. */
public class WallView extends Fragment {
	private static final String TAG = "WallView";
	/**
	 * Created with no looper argument, so it is bound to the thread that instantiates the
	 * fragment.
	 */
	Handler handler = new Handler();
	/**
	 * Not assigned in this class; loadMore treats null the same as an empty list.
	 */
	FeedAdapter feedAdapter;
	PullToRefreshView refreshView;
	View emptyView;
	ImageLoader imageLoader;
	ListView listView;
	View loginStateView;
	TextView countView;
	View newFlagView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_wall, container, false);
		listView = (ListView) view.findViewById(R.id.wall_list_view);
		refreshView = (PullToRefreshView) view.findViewById(R.id.wall_refresh_view);
		emptyView = view.findViewById(R.id.wall_empty_view);
		loginStateView = view.findViewById(R.id.wall_login_state);
		countView = (TextView) view.findViewById(R.id.wall_count);
		newFlagView = view.findViewById(R.id.wall_new_flag);
		emptyView.setOnClickListener(new RetryClickListener(this));
		view.findViewById(R.id.wall_left_menu).setOnClickListener(new OpenLeftMenuClickListener(this));
		view.findViewById(R.id.wall_right_menu).setOnClickListener(new OpenRightMenuClickListener(this));
		view.findViewById(R.id.wall_offline).setOnClickListener(new OfflineToggleClickListener(this));
		refreshView.setOnHeaderRefreshListener(new RefreshListener(this));
		refreshView.setOnFooterRefreshListener(new LoadMoreListener(this));
		listView.setOnScrollListener(new WallScrollListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The same TAG is passed to setActive in the lifecycle methods below, so all of these
		// calls must keep using it.
		imageLoader = ImageLoader.getInstance(getActivity().getApplicationContext(), TAG,
				((TuBarApp) getActivity().getApplication()).getImageCache());
		ImageConfig config = new ImageConfig();
		config.width = 100;
		config.height = 100;
		// Size key 901 is the 100x100 album cover FeedAdapter asks for.
		imageLoader.register(901, config);
		// With any other host, no count listener is installed and the badge is never updated from
		// here.
		if (getActivity() instanceof MainActivity) {
			PageStateListener countListener = new PageStateListener(this);
			((MainActivity) getActivity()).setStatusListener(countListener);
			// The home set its counts before the wall was opened: the badge shows their total now.
			countListener.onCountChanged(((MainActivity) getActivity()).getTotalCount());
		}
		// startRefresh shows the header and loads the first page through RefreshListener.
		refreshView.startRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		imageLoader.setActive(TAG, true);
		// Called directly on every resume, so the login views are evaluated again each time the
		// wall comes back.
		new LoginStateCallback(this).onLoginStateChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		imageLoader.setActive(TAG, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A true hidden flag switches image loading off, and showing the fragment switches it back
		// on.
		imageLoader.setActive(TAG, !hidden);
	}

	final void refresh() {
		// The empty string is the cursor of the first page; loadMore passes an album's pageToken
		// in this same place.
		ManagerProvider.getContentManager(getActivity().getApplicationContext()).fetchWall(uid(), "", 20,
				BitmapUtils.getImageSpec(getActivity()), new WallLoadCallback(this));
	}

	final void loadMore() {
		ArrayList items = feedAdapter == null ? null : feedAdapter.getItems();
		if (items == null || items.isEmpty()) {
			// With nothing listed there is no cursor, so the footer is closed at once and no
			// request is sent.
			refreshView.onFooterRefreshComplete(true);
			return;
		}
		// The last album's pageToken is the cursor of the next page.
		String pageToken = ((Album) items.get(items.size() - 1)).pageToken;
		// Example: with 20 albums listed, the 20th album's pageToken fetches up to 18 more, and
		// the result goes to WallStatusCallback instead of the refresh callback.
		ManagerProvider.getContentManager(getActivity().getApplicationContext()).fetchWall(uid(), pageToken, 18,
				BitmapUtils.getImageSpec(getActivity()), new WallStatusCallback(this));
	}

	private String uid() {
		// The uid is read from ShareManager on every request, so a change of account takes effect
		// with the next fetch.
		return ManagerProvider.getShareManager(getActivity().getApplicationContext()).getUid();
	}
}
