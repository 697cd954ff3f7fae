/*
 * Inflates the zoom page. When its item has a url, it asks the host activity's ImageLoader to load
 * the picture into the TouchImageView with config key 500 and the listener from createListener,
 * which subclasses replace. A tap posts a show-item task for whichever of the two pager activities
 * hosts the fragment. The pager adapters call getImageView for the primary page and release when
 * they destroy a page.
 */
package com.valtatix.tubar.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.cache.ImageLoadListener;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.touch.TouchImageView;

/**
 * One zoomable picture of TouchPagerActivity, with a progress view while it loads. The end
 * placeholder (no url) only shows the progress view. A tap hands the picture to the activity's
 * showItem.
 */
public class TouchImageFragment extends Fragment implements View.OnClickListener {
	ImageItem item;
	TouchImageView imageView;
	View progressView;
	/**
	 * Created in onCreateView, so onClick and the load listeners only use it after the view
	 * exists.
	 */
	Handler handler;

	public static TouchImageFragment newInstance(ImageItem item, Album album) {
		TouchImageFragment fragment = new TouchImageFragment();
		fragment.item = item;
		// The album argument is not stored; the fragment only uses the item.
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_touch_image, container, false);
		imageView = (TouchImageView) root.findViewById(R.id.touch_image);
		progressView = root.findViewById(R.id.touch_progress);
		handler = new Handler();
		imageView.setOnClickListener(this);
		if (item != null && !TextUtils.isEmpty(item.imageUrl)) {
			// The host must be one of the two pager activities. Any host that is not
			// TouchPagerActivity2 is cast to TouchPagerActivity.
			ImageLoader loader = getActivity() instanceof TouchPagerActivity2
					? ((TouchPagerActivity2) getActivity()).imageLoader
					: ((TouchPagerActivity) getActivity()).imageLoader;
			// 500 is the full-screen config that fullScreenLoader registers on both pager
			// activities' loaders.
			loader.loadImage(item.imageUrl, imageView, 500, null, createListener());
		}
		return root;
	}

	ImageLoadListener createListener() {
		return new ProgressHolder(this);
	}

	@Override
	public void onClick(View v) {
		if (item == null || TextUtils.isEmpty(item.imageUrl)) {
			return;
		}
		if (getActivity() instanceof TouchPagerActivity2) {
			handler.post(new SearchShowItemTask((TouchPagerActivity2) getActivity(), item));
		} else if (getActivity() instanceof TouchPagerActivity) {
			handler.post(new ShowItemTask((TouchPagerActivity) getActivity(), item));
		}
	}

	public TouchImageView getImageView() {
		return imageView;
	}

	/**
	 * Called by the pager adapter before the page is destroyed.
	 */
	public void release() {
		if (imageView != null) {
			// Clearing the drawable drops the view's reference to the bitmap once the page is
			// discarded.
			imageView.setImageDrawable(null);
		}
	}
}
