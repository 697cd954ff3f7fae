/*
 * Holds the three cell containers, cover images and count labels of one grid row, so
 * FriendTubaGridAdapter can rebind a recycled row without looking its views up again.
 */
package com.valtatix.tubar.views;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FriendTubaGridViewHolder {
    RelativeLayout cellOne;
    ImageView coverOne;
    RelativeLayout cellThree;
    ImageView coverThree;
    RelativeLayout cellTwo;
    ImageView coverTwo;
    TextView countOne;
    TextView countThree;
    TextView countTwo;
}
