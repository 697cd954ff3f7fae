/*
 * Caches one banner item's views as its tag, reused by BannerAdapter.getView.
 */
package com.valtatix.tubar.views3;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * BannerBox图片列表的ViewHolder
 *
 */
public class BannerViewHolder {
	ImageView image;
	FrameLayout container;
	TextView countBadge;

}
