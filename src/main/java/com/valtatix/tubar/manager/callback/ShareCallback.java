/*
 * One boolean method per platform, each reporting its own outcome.
 */
package com.valtatix.tubar.manager.callback;

/** Result of sharing to each platform. */
public interface ShareCallback {
    void onSina(boolean success);
    void onQqWeibo(boolean success);
    void onQqShuoshuo(boolean success);
}
