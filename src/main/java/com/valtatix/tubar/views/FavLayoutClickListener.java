/*
 * Adds nothing to FavoriteClickListener; it is a separate type for the bottom panel's button.
 */
package com.valtatix.tubar.views;

/**
 * The favourite button of the bottom panel: the same job as the bar's favourite action.
 */
class FavLayoutClickListener extends FavoriteClickListener {
	FavLayoutClickListener(final EnlargeActivity activity) {
		super(activity);
	}
}
