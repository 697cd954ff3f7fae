/*
 * Works only inside EnlargeActivity, which it casts its host to. Creating the view turns the
 * host's listeners off and loads the ad picture through the host's imageCache and placeholder. The
 * close button turns the listeners back on before popping the back stack. The item is set only by
 * newInstance, and release lets the host drop the loaded picture.
 */
package com.valtatix.tubar.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;

/**
 * Full-screen ad picture added over the enlarge screen on the back stack. Its close button (or
 * back) pops it and turns the screen's listeners on again.
 */
public class ADFragment extends Fragment implements View.OnClickListener {
	private ImageItem item;
	private ImageView imageView;

	public static ADFragment newInstance(ImageItem item, Album album) {
		ADFragment fragment = new ADFragment();
		fragment.item = item;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_ad, container, false);
		// Touches stop here instead of reaching the pager below.
		root.setClickable(true);
		imageView = (ImageView) root.findViewById(R.id.ad_image);
		root.findViewById(R.id.ad_close).setOnClickListener(this);
		EnlargeActivity host = (EnlargeActivity) getActivity();
		host.setListenersActive(false);
		// With no item or an empty URL, the image view is left empty.
		if (item != null && !TextUtils.isEmpty(item.imageUrl)) {
			host.imageCache.loadImage(item.imageUrl, imageView, 500, host.placeholderBitmap,
					new PageImageCallback(new Handler()));
		}
		return root;
	}

	@Override
	public void onClick(View v) {
		EnlargeActivity host = (EnlargeActivity) getActivity();
		// getActivity returns null once the fragment is detached; in that case nothing is
		// re-enabled or popped.
		if (host != null) {
			host.setListenersActive(true);
			host.getSupportFragmentManager().popBackStack();
		}
	}

	public void release() {
		if (imageView != null) {
			imageView.setImageDrawable(null);
		}
	}
}
