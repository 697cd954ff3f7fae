/*
 * Comparator that orders GameItems by their played flag alone, putting played games first.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.model.GameItem;

import java.util.Comparator;

class PlayedFirstComparator implements Comparator {

	final GameListActivity activity;

	PlayedFirstComparator(GameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object o1, Object o2) {
		GameItem g1 = (GameItem) o1;
		GameItem g2 = (GameItem) o2;
		return comparePlayed(g1, g2);
	}

	/**
	 * Played games sort ahead of unplayed ones; within either group every pair compares equal.
	 */
	public int comparePlayed(GameItem g1, GameItem g2) {
		// For example, [unplayed A, played B, played C] sorts to [B, C, A], and a stable sort
		// keeps B ahead of C.
		if (g1.played && g2.played) {
			return 0;
		}
		if (g1.played && !g2.played) {
			return -1;
		}
		if (!g1.played && g2.played) {
			return 1;
		}
		return 0;
	}
}
