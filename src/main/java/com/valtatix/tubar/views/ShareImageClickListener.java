/*
 * Adds nothing to ShareLayoutClickListener, so both buttons go through the same checks and open
 * the same dialog.
 */
package com.valtatix.tubar.views;

/**
 * The share icon of the comment bar: the same share as the bottom panel's share button.
 */
class ShareImageClickListener extends ShareLayoutClickListener {
	ShareImageClickListener(final EnlargeActivity activity) {
		super(activity);
	}
}
