/*
 * Four row views and no logic; code that touches actionButton, subtitle or icon has to allow for
 * null on section rows.
 */
package com.valtatix.tubar.views3;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Section rows set only title; actionButton, subtitle and icon stay null for them.
 */
class GameItemViewHolder {
	Button actionButton;
	TextView title;
	TextView subtitle;
	ImageView icon;
}
