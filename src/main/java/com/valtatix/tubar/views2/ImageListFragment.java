/*
 * Holds the picture list and grid adapter that SetListDataRunnable fills; it overrides no fragment
 * lifecycle method.
 */
package com.valtatix.tubar.views2;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/** The own-album grid SetListDataRunnable fills: its list and the grid's adapter. */
public class ImageListFragment extends Fragment {
  ArrayList imageList;
  TuBaGridAdapter adapter;
}
