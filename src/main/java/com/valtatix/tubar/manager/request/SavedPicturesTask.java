/*
 * Reads the saved-pictures folder through the ContentManager and reports to a ListLoadCallback in
 * a fixed order. onLoadStart comes first, then exactly one of onLoadFailed, onLoadEmpty or
 * onLoadSuccess.
 */
package com.valtatix.tubar.manager.request;

import android.os.Environment;

import com.valtatix.tubar.manager.callback.ListLoadCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the pictures the user saved to the device (LocalDataStore.saveImage), for the picker
 * that sends one to WeChat.
 */
class SavedPicturesTask implements Runnable {
    final ContentManager owner;
    private final ListLoadCallback callback;

    SavedPicturesTask(ContentManager owner, ListLoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without a callback nothing is read, since no one would hear the result.
        if (callback == null) {
            return;
        }
        callback.onLoadStart();
        try {
            // Without mounted storage there is no picture folder to read.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                callback.onLoadFailed();
                return;
            }
            File dir = new File(Environment.getExternalStorageDirectory(), LocalDataStore.SAVE_DIR);
            // This is the same folder that saveImage writes into: SAVE_DIR under the external
            // storage root.
            ArrayList files = owner.listCachedFiles(dir.getAbsolutePath());
            if (files.isEmpty()) callback.onLoadEmpty();
            else callback.onLoadSuccess(files);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLoadFailed();
        }
    }
}
