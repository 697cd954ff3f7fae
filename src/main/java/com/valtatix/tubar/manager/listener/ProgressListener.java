/*
 * onTick passes a remaining time as an int, and onProgress passes a current value together with
 * its max.
 */
package com.valtatix.tubar.manager.listener;

/** Progress of a picture download. */
public interface ProgressListener {
    void onStart();
    void onTick(int leftTime);
    void onProgress(int progress, int max);
    void onFinish();

    /** Some picture could not be downloaded; comes instead of onFinish. */
    void onError();
}
