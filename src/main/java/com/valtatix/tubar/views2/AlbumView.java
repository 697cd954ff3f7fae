/*
 * Lists topic albums fetched through ContentManager.fetchLists. A tapped album opens in
 * MyTubaActivity when the current user owns it, and in FriendTubaActivity otherwise. onCreateView
 * builds the list and adapter. onActivityCreated runs after it and creates the image loader,
 * registers the cover size and gives the loader to the adapter before the fetch starts. Network
 * callbacks post to the handler, so the adapter and toasts are touched on the main thread.
 */
package com.valtatix.tubar.views2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.callback.ListsCallback;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.views.FriendTubaActivity;
import com.valtatix.tubar.views.MyTubaActivity;

import java.util.ArrayList;

/** Topic albums opened from the menu header: a list of albums with picture and viewer counts. */
public class AlbumView extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Names this screen to the image loader, both when the loader is obtained and in setActive.
	 */
	private static final String TAG = "AlbumView";
	private final Handler handler = new Handler();
	private AlbumAdapter adapter;
	private ImageLoader imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_album, container, false);
		adapter = new AlbumAdapter(getActivity(), true);
		ListView listView = (ListView) view.findViewById(R.id.album_list_view);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		view.findViewById(R.id.album_left_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).getSlidingMenu().toggle(true);
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set up here rather than in onCreateView. onResume and onPause dereference it, and
		// onActivityCreated always precedes onResume.
		imageLoader = ImageLoader.getInstance(getActivity().getApplicationContext(), TAG,
				((TuBarApp) getActivity().getApplication()).getImageCache());
		ImageConfig config = new ImageConfig();
		config.width = 200;
		config.height = 200;
		config.cornerRadius = 12;
		// Size key 924 is the rounded cover AlbumAdapter asks for.
		imageLoader.register(924, config);
		adapter.setImageLoader(imageLoader);
		ManagerProvider.getContentManager(getActivity().getApplicationContext()).fetchLists(new ListsCallback() {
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
			public void onError() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						TuBarApp.getInstance().showToast("网络连接失败");
					}
				});
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Album album = (Album) adapter.getItem(position);
		// Compares the current account's uid with the album owner to choose between the own-album
		// screen and the friend screen.
		if (ManagerProvider.getShareManager(getActivity().getApplicationContext()).getUid().equals(album.ownerId)) {
			MyTubaActivity.launch(getActivity(), album);
		} else {
			FriendTubaActivity.launch(getActivity(), album);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		imageLoader.setActive(TAG, true);
	}

	@Override
	public void onPause() {
		super.onPause();
		imageLoader.setActive(TAG, false);
	}
}
