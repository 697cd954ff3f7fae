/*
 * Shares an image to chosen platforms through ShareTask, or picks platforms from link state and
 * the user's sync switches and hands them to ShareUploadTask. It also reports account binds to the
 * server. loadBitmap decodes a file scaled down to near thumbnail size. Every public method
 * returns at once, and the work happens on a new thread.
 */
package com.valtatix.tubar.manager.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.ShareCallback;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.SharePlatform;

import java.io.File;
import java.util.ArrayList;

/**
 * Sharing to the social platforms and binding a fresh login to the app account. Work runs on
 * background threads.
 */
public class SocialShareManager {
    /** Longest side of a WeChat share thumbnail. */
    private static final int THUMB_SIZE = 150;

    /**
     * Used to reach the other managers and the API client.
     */
    Context context;

    public SocialShareManager(Context context) {
        this.context = context;
    }

    /** Decodes file scaled down to a share thumbnail; null when it cannot be decoded. */
    static Bitmap loadBitmap(SocialShareManager store, File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image's width and height; no pixels are decoded.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int sample = 1;
        // Doubles the sample while halving again would still leave the longer side at least
        // THUMB_SIZE. For a 1000x600 image, 500 and 250 pass and 125 does not, so sample is 4 and
        // the result is about 250x150. An unreadable file reports sizes of -1, which leaves sample
        // at 1.
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so this second pass returns a bitmap.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    }

    public void share(boolean useRawText, String content, ImageItem item,
                      ArrayList<SharePlatform> platforms, ShareCallback callback) {
        // ShareTask is a thread started here, and the callback is handed to it.
        new ShareTask(this, item, platforms, content, useRawText, callback).start();
    }

    /**
     * Shares a picture just uploaded (isUpload) or collected to each platform that is linked and
     * whose sync switch (the favourite screen's, in PrefsManager) is on.
     */
    public void syncShare(ImageItem item, String content, boolean isUpload, ShareCallback callback) {
        ShareManager share = ManagerProvider.getShareManager(context);
        PrefsManager prefs = ManagerProvider.getPrefsManager(context);
        // Checked once and reused for both WeChat targets below.
        boolean wx = share.isAuthorized(SharePlatform.WX);
        ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
        if (share.isAuthorized(SharePlatform.SINA_WEIBO) && prefs.isSyncSinaWeibo()) platforms.add(SharePlatform.SINA_WEIBO);
        if (share.isAuthorized(SharePlatform.QQ_WEIBO) && prefs.isSyncQqWeibo()) platforms.add(SharePlatform.QQ_WEIBO);
        if (share.isAuthorized(SharePlatform.QQ_SHUOSHUO) && prefs.isSyncQqShuoshuo()) platforms.add(SharePlatform.QQ_SHUOSHUO);
        if (wx && prefs.isSyncWxFriends()) platforms.add(SharePlatform.WX);
        if (wx && prefs.isSyncWxMoments()) platforms.add(SharePlatform.WXFRIENDS);
        // With no platform selected no task starts and the callback is never called.
        if (!platforms.isEmpty()) {
            new ShareUploadTask(this, item, platforms, content, callback, isUpload).start();
        }
    }

    /** Tells the server which platform ("qq"/"sina" type) the new account logged in with. */
    public void bindAccount(final String type, final String value) {
        new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient.getInstance(context).bindAccount(type, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void bindAccount(String type) {
        // The one-argument form sends an empty value.
        bindAccount(type, "");
    }
}
