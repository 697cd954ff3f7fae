/*
 * Progress comes as a plain int, then the ImageItem; there is no failure method.
 */
package com.valtatix.tubar.manager.callback;

import com.valtatix.tubar.model.ImageItem;

/** Result of fetching one picture by id. */
public interface ItemListener {
    void onProgress(int progress);
    void onItemLoaded(ImageItem item);
}
