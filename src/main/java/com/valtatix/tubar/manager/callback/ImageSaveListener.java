/*
 * Five stage callbacks with no arguments; even onSaveProgress carries no amount.
 */
package com.valtatix.tubar.manager.callback;

/** Progress of saving a picture to the gallery. */
public interface ImageSaveListener {
    void onSaveStart();
    void onSaveProgress();
    void onSaveSuccess();
    void onSaveFailed();
    void onSaveFinish();
}
