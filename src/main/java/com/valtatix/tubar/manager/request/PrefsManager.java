/*
 * Wraps the app's default SharedPreferences with typed getters and setters, each reading or
 * committing one key, and adds a few actions that run work on new threads. A PrefsManager holds
 * only a Context, so any number of instances see the same stored values. The three static count
 * maps are likewise shared across instances for the life of the process and are not persisted
 * here. SinaLogoutTask and ProfileUpdateThread receive this instance and read its context.
 * isFunctionToggleEnabled and FunctionToggleListener form a loop: the read starts a remote fetch,
 * and the listener writes the reply back for the next read.
 */
package com.valtatix.tubar.manager.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.store.AccountStore;

import java.util.HashMap;

/**
 * Setters write with commit(), which finishes the write before returning, so a get right after a
 * set returns the new value.
 */
public class PrefsManager {

    /**
     * Public and static, so there is one count for the process rather than one per instance;
     * nothing in this class changes it.
     */
    public static int adCount = 0;

    /**
     * Maps each key to an inner HashMap of userId to Integer. Being static, every instance adds to
     * the same map; putSessionCount fills it and getBrowseRecords returns it.
     */
    private static HashMap sessionCounts = new HashMap();

    /**
     * Filled by putViewCount, returned by getPlayRecords.
     */
    private static HashMap viewCounts = new HashMap();

    /**
     * Filled by putOtherCount, returned by getVideoPlayRecords.
     */
    private static HashMap otherCounts = new HashMap();

    /**
     * Package-private so SinaLogoutTask and ProfileUpdateThread can pass it to their API
     * singletons; every preference call also resolves the default SharedPreferences from it.
     */
    Context context;

    public PrefsManager(Context context) {
        this.context = context;
    }

    // 图片设置项
    public boolean isLargeImageEnabled() {
        // Defaults to true, so large images are on until false is stored.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("pref_image_quality_key", true);
    }

    public void setLargeImageEnabled(boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_image_quality_key", value).commit();
    }

    public void setHasOffline(boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_has_offline_key", value).commit();
    }

    /**
     * Defaults to false until setHasOffline(true) is called.
     */
    public boolean hasOffline() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("pref_has_offline_key", false);
    }

    // 广告开关
    public void setAdSwitch(String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("AD_SWITCH", value).commit();
    }

    public String getAdSwitch() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getString("AD_SWITCH", "");
    }

    public void setPushSwitchState(boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("PUSH_SWITCH_STATE", value).commit();
    }

    /**
     * Defaults to true until false is stored.
     */
    public boolean isPushSwitchState() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("PUSH_SWITCH_STATE", true);
    }

    /** True when there is no connected network. */
    public boolean isOffline() {
        // getActiveNetworkInfo is null when there is no active network; a network that is present
        // but not connected also counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /** Ads are off when the stored AD_SWITCH is "0". */
    public boolean isAdDisabled() {
        // Any other stored value, including the empty default when nothing was set, leaves ads on;
        // the match is exact, so " 0" or "false" do not count.
        return "0".equals(getAdSwitch());
    }

    /** The login screen's "enter without login" choice; the start screen reads it. */
    public void setRememberLogin(boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("REMEMBER_LOGIN", value).commit();
    }

    public boolean isRememberLogin() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("REMEMBER_LOGIN", false);
    }

    /**
     * This class only writes LOG_OUT_LAST_TIME.
     */
    public void setLogOutLastTime(boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("LOG_OUT_LAST_TIME", value).commit();
    }

    /**
     * Returns the stored flag (default true) as read before any fetch. Only when it is true does
     * it also request the remote toggle, whose listener stores the reply through
     * setFunctionToggle. Example: the first call returns true and the reply is false; the next
     * call returns false and requests nothing, so once false is stored this method stops
     * refreshing the value.
     */
    public boolean isFunctionToggleEnabled() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean on = sharedPreferences.getBoolean("pref_function_toggle_key", true);

        if (on) {
            try {
                // 版本渠道
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                // Reads the channel from the application meta-data. A NameNotFoundException from
                // getApplicationInfo is printed, and the stored flag is still returned.
                String channel = appInfo.metaData.getString("UMENG_CHANNEL");

                // 取开关
                ManagerProvider.getSyncManager(context).fetchFunctionToggle(channel, "1.0.0",
                        new FunctionToggleListener(this));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return on;
    }

    /**
     * Called by FunctionToggleListener with each fetched reply.
     */
    public void setFunctionToggle(boolean on) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_function_toggle_key", on).commit();
    }

    // 最后拉刷时间
    public long getLastRefreshTime() {
        // With nothing stored, returns the current time, so the first read reports a refresh at
        // the moment of the call.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getLong("pref_pull_to_refresh_key",
                System.currentTimeMillis());
    }

    public void setLastRefreshTime(long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("pref_pull_to_refresh_key", time).commit();
    }

    // 图片缓存
    public void clearCache(final CacheCallback callback) {
        // Each call starts its own thread, and the callbacks arrive on that thread, not the
        // caller's, so UI work inside them must be posted to the main thread. Overlapping calls
        // share TuBarApp.clearingCache.
        new Thread(new CacheCleaner(this, callback)).start();
    }

    // 横幅播放次数
    public void setBannerShow(int max) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("PREF_BANNER_SHOW_KEY", max).commit();
    }

    public int getBannerShow() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getInt("PREF_BANNER_SHOW_KEY", 0);
    }

    // 是否允许播放视频
    public void setPlayVideo(boolean play) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("PREF_PLAY_VIDEO_KEY", play).commit();
    }

    public boolean isPlayVideo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("PREF_PLAY_VIDEO_KEY", false);
    }

    // 最大广告播放次数上限
    public void setMaxAdsShow(int max) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("MAX_ADS_SHOW", max).commit();
    }

    public int getMaxAdsShow() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getInt("MAX_ADS_SHOW", 0);
    }

    // 广告间隔
    public void setIntervalAdPre(int interval) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("INTERVAL_AD_PRE_KEY", interval).commit();
    }

    /**
     * Defaults to 5, unlike getBannerShow and getMaxAdsShow, which default to 0.
     */
    public int getIntervalAdPre() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getInt("INTERVAL_AD_PRE_KEY", 5);
    }

    /**
     * This class only writes PlazzaTopsTotal, NEW_BARS, NEWGAMES, DUOMENG and GAME_LIST_SIZE; any
     * reader must use these exact key strings.
     */
    public void setPlazzaTopsTotal(int plazzaTopsTotal) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("PlazzaTopsTotal", plazzaTopsTotal).commit();
    }

    public void setNewBars(int newbars) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("NEW_BARS", newbars).commit();
    }

    public void setNewTopics(int newtopics) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("NEW_TOPICS", newtopics).commit();
    }

    public int getNewTopics() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getInt("NEW_TOPICS", 0);
    }

    public void setNewGames(int newgames) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("NEWGAMES", newgames).commit();
    }

    public void setDuomeng(boolean useDuomeng) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("DUOMENG", useDuomeng).commit();
    }

    public void setGameListSize(int gameListSize) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("GAME_LIST_SIZE", gameListSize).commit();
    }

    /**
     * Stored under GAME_PALYED_SIZE, spelled as written; any read must use that spelling.
     */
    public void setGamePlayedSize(int gamePlayedSize) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("GAME_PALYED_SIZE", gamePlayedSize).commit();
    }

    // PFE配置信息
    public void setSyncSinaWeibo(boolean sinaTwitterPfe) {
        // SINA_TWITTER_PFE_KEY, TENCENT_TWITTER_PFE_KEY and TENCENT_SPACE_PFE_KEY default true.
        // TENCENT_WECHAT_PFE_KEY, TENCENT_WECHAT_FRIENDS_PFE_KEY and every *_KEY2 key default
        // false.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("SINA_TWITTER_PFE_KEY", sinaTwitterPfe).commit();
    }

    public boolean isSyncSinaWeibo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("SINA_TWITTER_PFE_KEY", true);
    }

    /**
     * Each *2 setter pairs with the getter of the same suffix and shares no key with the version
     * without the 2.
     */
    public void setSinaTwitterPfe2(boolean sinaTwitterPfe2) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("SINA_TWITTER_PFE_KEY2", sinaTwitterPfe2).commit();
    }

    public boolean isSinaTwitterPfe2() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("SINA_TWITTER_PFE_KEY2", false);
    }

    public void setSyncQqWeibo(boolean tencentTwitterPfe) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("TENCENT_TWITTER_PFE_KEY", tencentTwitterPfe).commit();
    }

    public boolean isSyncQqWeibo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("TENCENT_TWITTER_PFE_KEY", true);
    }

    public void setSyncQqShuoshuo(boolean tencentSpacePfe) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("TENCENT_SPACE_PFE_KEY", tencentSpacePfe).commit();
    }

    public boolean isSyncQqShuoshuo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("TENCENT_SPACE_PFE_KEY", true);
    }

    /**
     * setSyncWxFriends writes TENCENT_WECHAT_PFE_KEY, while setSyncWxMoments writes
     * TENCENT_WECHAT_FRIENDS_PFE_KEY; match these methods by key, not by the words in their names.
     */
    public void setSyncWxFriends(boolean tencentWechatPfe) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("TENCENT_WECHAT_PFE_KEY", tencentWechatPfe).commit();
    }

    public boolean isSyncWxFriends() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("TENCENT_WECHAT_PFE_KEY", false);
    }

    public void setSyncWxMoments(boolean tencentWechatFriendsPfe) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("TENCENT_WECHAT_FRIENDS_PFE_KEY", tencentWechatFriendsPfe).commit();
    }

    public boolean isSyncWxMoments() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("TENCENT_WECHAT_FRIENDS_PFE_KEY", false);
    }

    public void setTencentTwitterPfe2(boolean tencentTwitterPfe2) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("TENCENT_TWITTER_PFE_KEY2", tencentTwitterPfe2).commit();
    }

    public boolean isTencentTwitterPfe2() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("TENCENT_TWITTER_PFE_KEY2", false);
    }

    public void setTencentSpacePfe2(boolean tencentSpacePfe2) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("TENCENT_SPACE_PFE_KEY2", tencentSpacePfe2).commit();
    }

    public boolean isTencentSpacePfe2() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("TENCENT_SPACE_PFE_KEY2", false);
    }

    public void setTencentWechatPfe2(boolean tencentWechatPfe2) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("TENCENT_WECHAT_PFE_KEY2", tencentWechatPfe2).commit();
    }

    public boolean isTencentWechatPfe2() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("TENCENT_WECHAT_PFE_KEY2", false);
    }

    public void setTencentWechatFriendsPfe2(boolean tencentWechatFriendsPfe2) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("TENCENT_WECHAT_FRIENDS_PFE_KEY2", tencentWechatFriendsPfe2).commit();
    }

    public boolean isTencentWechatFriendsPfe2() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("TENCENT_WECHAT_FRIENDS_PFE_KEY2", false);
    }

    /**
     * Stores its argument under TO_LOGIN_PFE_KEY; this class has no reader for it.
     */
    public void setToLoginPfe(boolean isFromTopic) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("TO_LOGIN_PFE_KEY", isFromTopic).commit();
    }

    // 值发生变化时先清空账号数据
    public void setNotLoginGender(boolean isNot) {
        // This read must come before the write at the end; read afterwards, it would always match
        // and the clearing would never run. Example: with false stored, setNotLoginGender(true)
        // clears the QQ_WEIBO and SINA_WEIBO tokens, the profile, the login state and the account,
        // then stores true. A second call with true clears nothing.
        boolean stored = isNotLoginGender();

        if (stored != isNot) {
            AccountStore accountStore = AccountStore.getInstance(context);
            accountStore.setPlatformToken("", SharePlatform.QQ_WEIBO);
            accountStore.setPlatformToken("", SharePlatform.SINA_WEIBO);

            accountStore.setProfile(null);

            accountStore.setLoginState(false);
            accountStore.clearAccount();
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("NOT_LOGIN_GENDER_KEY", isNot).commit();
    }

    public boolean isNotLoginGender() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("NOT_LOGIN_GENDER_KEY", false);
    }

    // 是否为新登录
    public void setIsNewLogin(boolean isLogin) {
        // This class only writes IS_NEW_LOGIN.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("IS_NEW_LOGIN", isLogin).commit();
    }

    public void setCommentPostToSinaPfe(boolean post) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("COMMENT_POST_TO_SINA_PFE_KEY", post).commit();
    }

    public boolean isCommentPostToSinaPfe() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getBoolean("COMMENT_POST_TO_SINA_PFE_KEY", true);
    }

    public void sinaLogout(String userId, TaskCallback callback) {
        // Runs on a new thread, and onStart and onFinish arrive on that thread.
        new Thread(new SinaLogoutTask(this, callback, userId)).start();
    }

    public void saveRecord(String key, String value) {
        // Sends the pair to ApiClient.updateProfile on a new thread. Nothing is stored locally,
        // and a failure is only printed, with no callback to the caller.
        new ProfileUpdateThread(this, key, value).start();
    }

    /**
     * Layout is key to a map of userId to int. The inner map is created the first time a key is
     * used. A repeated key and userId pair overwrites the earlier value; nothing is added up.
     */
    public void putSessionCount(String key, String userId, int count) {
        synchronized (sessionCounts) {
            HashMap map = (HashMap) sessionCounts.get(key);

            if (map == null) {
                map = new HashMap();
            }

            map.put(userId, count);
            // Putting the map back matters only when it was just created; for an existing key it
            // replaces the entry with the same object.
            sessionCounts.put(key, map);
        }
    }

    public HashMap getBrowseRecords() {
        // Returns the live static map, not a copy, so later puts show up in it.
        return sessionCounts;
    }

    /**
     * The old map is emptied before it is replaced. A caller still holding the map returned by
     * getBrowseRecords sees it empty too, not a stale copy.
     */
    public void clearBrowseRecords() {
        synchronized (sessionCounts) {
            sessionCounts.clear();
            sessionCounts = new HashMap();
        }
    }

    /**
     * Same layout as putSessionCount, kept in viewCounts. Example: ("k", "u1", 2) then ("k", "u2",
     * 7) leaves {k={u1=2, u2=7}}.
     */
    public void putViewCount(String key, String userId, int count) {
        synchronized (viewCounts) {
            HashMap map = (HashMap) viewCounts.get(key);

            if (map == null) {
                map = new HashMap();
            }

            map.put(userId, count);
            viewCounts.put(key, map);
        }
    }

    /**
     * Returns viewCounts itself; putViewCount fills it.
     */
    public HashMap getPlayRecords() {
        return viewCounts;
    }

    /**
     * The old map is emptied before it is replaced, so earlier holders of getPlayRecords see it
     * empty.
     */
    public void clearPlayRecords() {
        synchronized (viewCounts) {
            viewCounts.clear();
            viewCounts = new HashMap();
        }
    }

    /**
     * Kept in otherCounts and read through getVideoPlayRecords.
     */
    public void putOtherCount(String key, String userId, int count) {
        synchronized (otherCounts) {
            HashMap map = (HashMap) otherCounts.get(key);

            if (map == null) {
                map = new HashMap();
            }

            map.put(userId, count);
            otherCounts.put(key, map);
        }
    }

    public HashMap getVideoPlayRecords() {
        return otherCounts;
    }

    /**
     * The old map is emptied before it is replaced, so earlier holders of getVideoPlayRecords see it
     * empty.
     */
    public void clearVideoPlayRecords() {
        synchronized (otherCounts) {
            otherCounts.clear();
            otherCounts = new HashMap();
        }
    }

    /**
     * 读取整型配置，缺省为-1
     */
    public int getIntPref(String key) {
        // SharedPreferences.getInt throws ClassCastException if the key holds a non-int value,
        // such as the string stored under AD_SWITCH.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        return sharedPreferences.getInt(key, -1);
    }

    /**
     * 存储
     */
    public void saveScore(String key, int value) {
        // Takes any key, so it can overwrite a key another setter owns; getIntPref reads the
        // result back. Example: saveScore("k", 10) then getIntPref("k") returns 10.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(key, value).commit();
    }
}
