/*
 * Abstract list adapter that only adds a public ImageLoader field, for subclasses to set and use.
 */
package com.valtatix.tubar.manager.cache;

import android.widget.BaseAdapter;

/** Adapter whose rows load their pictures through imageLoader. */
public abstract class BaseImageAdapter extends BaseAdapter {
    public ImageLoader imageLoader;
}
