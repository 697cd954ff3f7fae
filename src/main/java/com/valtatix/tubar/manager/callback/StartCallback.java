package com.valtatix.tubar.manager.callback;

/** Told when a load starts. */
public interface StartCallback {
    void onStart();
}
