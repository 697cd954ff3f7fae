/*
 * Holds the views of one TubaListAdapter row. Album rows fill the banner, image, text and follow
 * fields; ad rows fill only adImage and adButton.
 */
package com.valtatix.tubar.views3;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.common.HorizontalListView;

/**
 * 
 * ViewHolder的实现类
 *
 */
public class ViewHolder {
	public HorizontalListView bannerList; // 图片文件夹
	public ImageView image; // 图片文件夹图片
	public TextView title; // 文件夹名称
	public TextView likesText; // 图片数量
	public TextView indexText;
	public ImageView adImage;
	Button followButton;
	Button adButton;

}
