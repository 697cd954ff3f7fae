/*
 * Backs the game list. setItems swaps in a list of GameItem rows, and getView builds one of two
 * row layouts chosen by each item's type: 0 for a game or the alarm entry, 1 for a section header.
 * Game rows read the player's stored percent from PrefsManager by gameId and load icons through
 * ImageLoader, while the alarm row uses a bundled icon. Each bind attaches a new
 * BurnPicClickListener or OpenAlarmClick, which reach the package-visible activity field.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.PrefsManager;
import com.valtatix.tubar.model.GameItem;
import com.valtatix.tubar.util.BitmapUtils;

import java.util.ArrayList;

public class GameListAdapter extends BaseAdapter {

	/**
	 * Rows in display order, each cast to GameItem. The list is null until setItems runs, and
	 * getCount treats null as zero rows.
	 */
	private ArrayList items;
	private ImageLoader imageCache;
	Activity activity;
	Handler handler;
	private LayoutInflater inflater;
	/**
	 * Per-game results keyed by gameId; a getIntPref value of -1 is treated as "not played".
	 */
	private PrefsManager progressStore;
	/**
	 * Decoded once in the constructor and passed to every loadImage call as the placeholder.
	 */
	private Bitmap placeholderBitmap;

	public GameListAdapter(Activity activity, ImageLoader imageCache) {
		this.imageCache = imageCache;
		this.activity = activity;
		handler = new Handler();
		progressStore = ManagerProvider.getPrefsManager(activity.getApplicationContext());
		inflater = LayoutInflater.from(activity);
		placeholderBitmap = BitmapUtils.decodeResource(activity, R.drawable.game_icon);
	}

	/**
	 * Rows without an icon URL are skipped, so a recycled ImageView keeps whatever bitmap it last
	 * showed.
	 */
	private void loadIcon(String url, ImageView imageView) {
		if (!TextUtils.isEmpty(url) && imageCache != null) {
			imageCache.loadImage(url, imageView, 1000, placeholderBitmap, new GameIconLoadListener(this));
		}
	}

	public void setItems(ArrayList data) {
		items = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? 0 : (GameItem) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The count must cover every value getItemViewType can return, here 0 and 1, or ListView
		// recycling fails.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return items == null ? 0 : ((GameItem) items.get(position)).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		GameItemViewHolder holder;
		// A row is inflated only when ListView offers no recycled view. Because view types are
		// declared, a recycled view matches this position's type, and its tag holds the matching
		// holder.
		if (convertView == null) {
			holder = new GameItemViewHolder();
			switch (type) {
				case 0:
					convertView = inflater.inflate(R.layout.item_game, null);
					holder.actionButton = (Button) convertView.findViewById(R.id.action);
					holder.icon = (ImageView) convertView.findViewById(R.id.iconview);
					holder.title = (TextView) convertView.findViewById(R.id.title);
					holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
					break;
				case 1:
					convertView = inflater.inflate(R.layout.item_game_section, null);
					holder.title = (TextView) convertView.findViewById(R.id.title);
					break;
			}
			convertView.setTag(holder);
		} else {
			holder = (GameItemViewHolder) convertView.getTag();
		}
		GameItem item = (GameItem) items.get(position);
		switch (type) {
			case 0:
				// Alarm rows use a bundled icon resource and fixed texts instead of prefs and a
				// network icon.
				if (item.isAlarm) {
					holder.actionButton.setText("打开");
					holder.icon.setImageResource(item.iconRes);
					holder.title.setText(item.name);
					holder.subtitle.setText("真人美女叫起床");
					holder.actionButton.setOnClickListener(new OpenAlarmClick(this));
				} else {
					holder.actionButton.setText("开始");
					int percent = progressStore.getIntPref(item.gameId);
					loadIcon(item.iconUrl, holder.icon);
					holder.title.setText(item.name);
					// When the stored value is -1, the row shows the player count; otherwise it
					// shows the stored percent, so 73 renders as "73%" in the highlighted color.
					if (percent == -1) {
						holder.subtitle.setText(Html.fromHtml("<font color=#646464>有</font><font color=#2e2eb>" + item.playerCount
								+ "</font> <font color=#646464>位好友在玩</font>"));
					} else {
						holder.subtitle.setText(Html.fromHtml("<font color=#646464>击败了全国</font><font color=#ee3e5e>"
								+ percent + "%</font> <font color=#646464>的人</font>"));
					}
					// A new listener is created on every bind, capturing the current item, so a
					// recycled button opens this row's game and not the previous one's.
					holder.actionButton.setOnClickListener(new BurnPicClickListener(this, item));
				}
				break;
			case 1:
				holder.title.setText(item.name);
				break;
		}
		return convertView;
	}
}
