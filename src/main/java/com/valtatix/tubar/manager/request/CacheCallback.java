/*
 * Start, progress, finish and error hooks that CacheCleaner calls while deleting.
 */
package com.valtatix.tubar.manager.request;

public interface CacheCallback {

    public void onStart();

    public void onProgress(int percent);

    public void onFinish();

    public void onError();
}
