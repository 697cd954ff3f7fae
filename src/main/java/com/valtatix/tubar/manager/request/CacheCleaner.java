/*
 * Deletes every entry listed in the TubarPicture CACHE folder, then the OFFLINE folder, on
 * external storage, and reports through an optional CacheCallback. It runs on whatever thread runs
 * it, and PrefsManager.clearCache starts a new one. The static TuBarApp.clearingCache is a run
 * flag: it is set true at the start, checked before each deletion and false on every exit, so
 * setting it false elsewhere stops the run. TuBarApp.cacheSize is lowered for each CACHE file and
 * then set to zero.
 */
package com.valtatix.tubar.manager.request;

import android.os.Environment;

import com.valtatix.tubar.TuBarApp;

import java.io.File;

class CacheCleaner implements Runnable {

    private final CacheCallback callback;

    final PrefsManager settings;

    CacheCleaner(PrefsManager settings, CacheCallback callback) {
        this.settings = settings;
        this.callback = callback;
    }

    public void run() {
        if (callback != null)
            callback.onStart();

        try {
            TuBarApp.clearingCache = true;

            String state = Environment.getExternalStorageState();

            // Only MEDIA_MOUNTED proceeds; a read-only or absent volume goes to onError.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File path = Environment.getExternalStorageDirectory();

                File cacheDir = new File(path, "/TubarPicture/CACHE/");
                File offlineDir = new File(path, "/TubarPicture/OFFLINE/");

                File[] cacheFiles = cacheDir.listFiles();
                File[] offlineFiles = offlineDir.listFiles();

                // listFiles returns null when the folder is missing or unreadable, and the run
                // then ends in onError even if OFFLINE holds files.
                if (cacheFiles != null) {
                    int total = cacheFiles.length;

                    // total spans both folders so one percent scale covers the whole job. Example:
                    // 3 CACHE files and 1 OFFLINE file give total 4 and progress 0, 25, 50, 75.
                    // With both folders empty no progress is reported, so total 0 is never a
                    // divisor.
                    if (offlineFiles != null && offlineFiles.length > 0) {
                        total += offlineFiles.length;
                    }

                    int index = 0;

                    // 删除cache目录
                    for (File file : cacheFiles) {
                        if (TuBarApp.clearingCache) {
                            // The length is read before delete, because File.length returns 0 once
                            // the file is gone.
                            TuBarApp.cacheSize -= file.length();
                            file.delete();

                            if (callback != null) {
                                callback.onProgress((index++) * 100 / total);
                            }
                        } else {
                            // Stopped by the flag: returns with no onFinish or onError, and
                            // cacheSize is left only partly lowered.
                            return;
                        }
                    }

                    // 删除离线目录
                    if (offlineFiles != null) {
                        for (File file : offlineFiles) {
                            if (TuBarApp.clearingCache) {
                                // OFFLINE files do not change cacheSize.
                                file.delete();

                                if (callback != null) {
                                    callback.onProgress((index++) * 100 / total);
                                }
                            } else {
                                return;
                            }
                        }
                    }

                    // 缓存大小归零
                    TuBarApp.cacheSize = 0;
                    TuBarApp.clearingCache = false;

                    if (callback != null)
                        callback.onFinish();
                } else {
                    if (callback != null)
                        callback.onError();

                    TuBarApp.clearingCache = false;
                }
            } else {
                if (callback != null)
                    callback.onError();

                TuBarApp.clearingCache = false;
            }
        } catch (Exception e) {
            if (callback != null)
                callback.onError();

            TuBarApp.clearingCache = false;
        }
    }
}
