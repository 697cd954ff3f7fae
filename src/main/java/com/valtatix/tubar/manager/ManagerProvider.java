/*
 * Hands out one shared instance of each manager class through static getters. Each getter creates
 * its instance lazily on the first call, keeps it in a static field for the rest of the process,
 * and records the caller's context in appContext. The sync manager comes from
 * SyncWorker.getInstance. Every other manager is built with its constructor and the context passed
 * on that first call.
 */
package com.valtatix.tubar.manager;

import android.content.Context;

import com.valtatix.tubar.manager.request.ContentManager;
import com.valtatix.tubar.manager.request.LocalDataStore;
import com.valtatix.tubar.manager.request.SocialShareManager;
import com.valtatix.tubar.manager.request.PrefsManager;
import com.valtatix.tubar.manager.request.ShareManager;
import com.valtatix.tubar.manager.request.SyncWorker;

public class ManagerProvider {
    private static Context appContext;
    private static LocalDataStore localDataManager;
    private static PrefsManager prefsManager;
    private static SocialShareManager socialShareManager;
    private static SyncWorker syncManager;
    private static ContentManager contentManager;
    private static ShareManager shareManager;

    public ManagerProvider() {
    }

    /**
     * Only the first call's context reaches the ShareManager constructor. Later calls return the
     * same object, and their context only replaces appContext, so the returned manager keeps the
     * context of its first caller.
     */
    public static ShareManager getShareManager(Context context) {
        if (shareManager == null) {
            shareManager = new ShareManager(context);
        }

        appContext = context;
        return shareManager;
    }

    private static void reset() {
    }

    public static void handleErrorCode(Context context, int errorCode) {
        if (errorCode == 21315 || errorCode == 21327) {
            reset();
        }
    }

    /**
     * Uses the same lazy pattern as getShareManager. ContentManager.getInstance routes here, so
     * both ways of getting a ContentManager yield the same object.
     */
    public static ContentManager getContentManager(Context context) {
        if (contentManager == null) {
            contentManager = new ContentManager(context);
        }

        appContext = context;
        return contentManager;
    }

    public static LocalDataStore getLocalDataManager(Context context) {
        if (localDataManager == null) {
            localDataManager = new LocalDataStore(context);
        }

        appContext = context;
        return localDataManager;
    }

    public static PrefsManager getPrefsManager(Context context) {
        if (prefsManager == null) {
            prefsManager = new PrefsManager(context);
        }

        appContext = context;
        return prefsManager;
    }

    public static SocialShareManager getSocialShareManager(Context context) {
        if (socialShareManager == null) {
            socialShareManager = new SocialShareManager(context);
        }

        appContext = context;
        return socialShareManager;
    }

    /**
     * This getter stores whatever SyncWorker.getInstance returns instead of constructing the
     * object. If that call returns null, the field stays null and the next call asks again.
     */
    public static SyncWorker getSyncManager(Context context) {
        if (syncManager == null) {
            syncManager = SyncWorker.getInstance(context);
        }

        appContext = context;
        return syncManager;
    }
}
