package com.valtatix.tubar.common.gif;

/** Progress of a GifView. */
public interface GifPlayListener {
    /** Percentage of the current loop played. */
    void onProgress(int percent);

    /** GifView.STATE_FINISHED when the requested loops have played. */
    void onStateChanged(int state);
}
