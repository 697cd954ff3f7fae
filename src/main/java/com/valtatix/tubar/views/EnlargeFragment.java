/*
 * Builds one pager page around the item and album set by newInstance. The page registers with the
 * host activity as the item's loader target and as an active-state listener, and as the item's
 * player owner when it has music; release undoes all of these before the page goes. Comments sent
 * from this screen are tracked as pending rows until removeComment is called for them.
 */
package com.valtatix.tubar.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.listener.ActiveStateListener;
import com.valtatix.tubar.manager.listener.PendingCommentListener;
import com.valtatix.tubar.manager.request.CoverPlayer;
import com.valtatix.tubar.model.SoundItem;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.draft.CommentDraft;

import java.util.Collections;
import java.util.HashMap;

/**
 * One page of the enlarge pager: the picture, with the comments written on this screen below it.
 * The end placeholder (no url) stays on the loading view; any other page without a url (a linked
 * picture the server does not have) shows the error view. A tap on the picture opens the zoomable
 * viewer while the page's listeners are active; a tap on its collect count lists the tubas that
 * collected it.
 */
public class EnlargeFragment extends Fragment implements PendingCommentListener, ActiveStateListener,
		View.OnClickListener {
	View pageView;
	View loadingView;
	View errorView;
	private ImageView imageView;
	private LinearLayout commentList;
	private TextView collectionsText;
	private ViewStateHandler handler;
	private EnlargeActivity host;
	private ImageItem item;
	private Album album;
	/**
	 * Starts true and is flipped by the host through onActive and onInactive. While it is false,
	 * taps on the picture are ignored.
	 */
	private boolean active = true;
	private CoverPlayer player;
	/**
	 * Maps each dimmed comment row to its draft so removeComment can find it and undim it. A draft
	 * that was never added is ignored.
	 */
	private final HashMap<CommentDraft, View> pendingRows = new HashMap<CommentDraft, View>();

	public static EnlargeFragment newInstance(ImageItem item, Album album) {
		EnlargeFragment fragment = new EnlargeFragment();
		fragment.item = item;
		fragment.album = album;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_enlarge, container, false);
		imageView = (ImageView) root.findViewById(R.id.enlarge_image);
		// the picture is the page view: hidden while loading or after an error
		pageView = imageView;
		loadingView = root.findViewById(R.id.enlarge_loading);
		errorView = root.findViewById(R.id.enlarge_error);
		commentList = (LinearLayout) root.findViewById(R.id.enlarge_comments);
		handler = new ViewStateHandler(this);
		host = (EnlargeActivity) getActivity();
		if (item != null) {
			host.registerLoader(item, this);
		}
		host.addListener(this);
		if (item != null && !TextUtils.isEmpty(item.musicUrl)) {
			// the host plays it while this page is shown; a sound that fails is dropped
			SoundItem music = new SoundItem();
			music.url = item.musicUrl;
			// Player for a single sound. onFail goes through runOnUiThread so the host's
			// removePlayer runs on the UI thread, whichever thread reports the failure.
			player = new CoverPlayer(Collections.singletonList(music), new CoverPlayer.Listener() {
				@Override
				public void onFail() {
					host.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							host.removePlayer(item);
						}
					});
				}
			});
			host.registerPlayer(item, player);
		}
		imageView.setOnClickListener(this);
		errorView.setOnClickListener(this);
		collectionsText = (TextView) root.findViewById(R.id.enlarge_collections);
		// The count shows only when it is positive: a count of 3 reads "3个图吧收藏", and the text
		// becomes clickable.
		if (item != null && item.favCount > 0) {
			// the tubas that collected this picture, listed by the collection picker
			collectionsText.setText(item.favCount + "个图吧收藏");
			collectionsText.setVisibility(View.VISIBLE);
			collectionsText.setOnClickListener(this);
		}
		loadImage();
		return root;
	}

	private void loadImage() {
		// Every load, retries included, first sends message 0 to the state handler.
		handler.sendEmptyMessage(0);
		if (item != null && !TextUtils.isEmpty(item.imageUrl)) {
			host.imageCache.loadImage(item.imageUrl, imageView, 500, host.placeholderBitmap,
					new PageImageCallback(handler, host.placeholderBitmap));
		} else if (item != host.emptyItem) {
			// This follows an identity test against the host's emptyItem: the end placeholder gets
			// no message 4, while every other item without a url does.
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onClick(View v) {
		// The error view retries the load and the count opens the picker for this item. Any other
		// click, on the picture, finishes the host with its result, but only while this page is
		// active.
		if (v == errorView) {
			loadImage();
		} else if (v == collectionsText) {
			new CollectionPickerDialog(host, item.id, host.previewCache, item.favCount).show();
		} else if (active) {
			host.finishWithResult();
		}
	}

	/**
	 * Called by the pager adapter before the page is destroyed.
	 */
	public void release() {
		if (host != null) {
			if (item != null) {
				host.removeLoader(item);
			}
			host.removeListener(this);
		}
		// The player is taken out of the host before it is released, so the host no longer refers
		// to it once released.
		if (player != null) {
			host.removePlayer(item);
			player.release();
			player = null;
		}
		if (imageView != null) {
			// Clearing the drawable drops this page's hold on the bitmap it displayed.
			imageView.setImageDrawable(null);
		}
	}

	/**
	 * Shows a comment sent from this screen, dimmed until the server accepts it.
	 */
	@Override
	public void addComment(CommentDraft draft) {
		// commentList is null until onCreateView has run, so drafts arriving before then are
		// dropped.
		if (commentList == null || draft == null) {
			return;
		}
		TextView row = new TextView(getActivity());
		row.setText(draft.content);
		// Half alpha marks the row as pending until removeComment restores full alpha.
		row.setAlpha(0.5f);
		commentList.addView(row);
		pendingRows.put(draft, row);
	}

	/**
	 * Takes the draft out of the pending ones: its row stays, no longer dimmed.
	 */
	@Override
	public void removeComment(CommentDraft draft) {
		View row = pendingRows.remove(draft);
		if (row != null) {
			row.setAlpha(1f);
		}
	}

	@Override
	public void onActive() {
		active = true;
	}

	@Override
	public void onInactive() {
		active = false;
	}
}
