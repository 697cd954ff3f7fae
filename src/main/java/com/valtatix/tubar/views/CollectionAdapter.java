package com.valtatix.tubar.views;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.model.Album;

import java.util.ArrayList;

/**
 * Grid of the collection picker: one cell per tuba with its cover and title.
 */
class CollectionAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ImageLoader cache;
	private final Handler handler = new Handler();
	private ArrayList collections;

	CollectionAdapter(Activity activity, ImageLoader cache) {
		this.inflater = LayoutInflater.from(activity);
		this.cache = cache;
	}

	void setCollections(ArrayList collections) {
		this.collections = collections;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return collections == null ? 0 : collections.size();
	}

	@Override
	public Object getItem(int position) {
		return collections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_grid_photo, parent, false);
		}
		Album album = (Album) collections.get(position);
		((TextView) convertView.findViewById(R.id.photo_title)).setText(album.title);
		ImageView cover = (ImageView) convertView.findViewById(R.id.photo_image);
		cover.setImageDrawable(null);
		if (cache != null && !TextUtils.isEmpty(album.coverUrl)) {
			cache.loadImage(album.coverUrl, cover, 1002, null, new PageImageCallback(handler));
		}
		return convertView;
	}
}
