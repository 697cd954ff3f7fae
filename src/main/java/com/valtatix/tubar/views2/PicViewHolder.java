/*
 * Caches the views of one strip picture cell; getView fills it once for each inflated cell.
 */
package com.valtatix.tubar.views2;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class PicViewHolder {
	ImageView imageView;
	FrameLayout frame;
	TextView likeView;

	public PicViewHolder() {
	}
}
