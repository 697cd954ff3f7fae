package com.valtatix.tubar.common;

import android.support.v4.app.Fragment;

/**
 * Common supertype of the app's content fragments.
 */
public class BaseFragment extends Fragment {
}
