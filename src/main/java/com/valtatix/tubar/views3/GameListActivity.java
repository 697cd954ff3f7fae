/*
 * Opens with a loading dialog and asks ContentManager for the game list; the answer goes to
 * GameListListener. The list is shown by GameListAdapter, which loads icons through an ImageLoader
 * registered under the activity's name. sortGames orders a list with PlayedFirstComparator. The
 * loader is active only between onResume and onPause.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.request.PrefsManager;
import com.valtatix.tubar.views.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;

/** Game list: played games first, then the others, plus the built-in alarm app row. */
public class GameListActivity extends BaseActivity {
	Handler handler = new Handler();
	Dialog loadingDialog;
	PrefsManager prefsManager;
	/**
	 * Starts empty; nothing in this class adds to it.
	 */
	ArrayList games = new ArrayList();
	GameListAdapter adapter;
	private ImageLoader imageLoader;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, GameListActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_list);
		prefsManager = ManagerProvider.getPrefsManager(getApplicationContext());
		imageLoader = ImageLoader.getInstance(getApplicationContext(), "GameListActivity",
				((TuBarApp) getApplication()).getImageCache());
		ImageConfig config = new ImageConfig();
		// Example: 60 dp at density 2.0 gives 120 px, and at 1.33 it gives 79.8, which the cast
		// truncates to 79; the icon is square, so the height copies the width.
		config.width = (int) (60 * getResources().getDisplayMetrics().density);
		config.height = config.width;
		// Size key 1000 is the icon size GameListAdapter asks for.
		imageLoader.register(1000, config);
		adapter = new GameListAdapter(this, imageLoader);
		((ListView) findViewById(R.id.game_list_view)).setAdapter(adapter);
		findViewById(R.id.game_list_close).setOnClickListener(new GameListCloseClick(this));
		loadingDialog = new MessageDialog(this, "正在加载...");
		// Shown before the request goes out, so it is on screen whenever the answer arrives.
		loadingDialog.show();
		ManagerProvider.getContentManager(getApplicationContext()).fetchGameList(new GameListListener(this));
	}

	ArrayList sortGames(ArrayList list) {
		// Sorts the given list in place; the return value is the same object, not a copy.
		Collections.sort(list, new PlayedFirstComparator(this));
		return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tag string must match the one passed to ImageLoader.getInstance in onCreate.
		imageLoader.setActive("GameListActivity", true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		imageLoader.setActive("GameListActivity", false);
	}
}
