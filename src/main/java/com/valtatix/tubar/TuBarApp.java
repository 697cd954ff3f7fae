/*
 * Keeps app-wide state in one Application object. It holds a main-thread Handler for toasts, a
 * DiskCache built lazily, lists handed between screens, and the login state with a reload flag the
 * menu checks. It also holds counters. onCreate stores the static instance first, so getInstance
 * works from any component once the app has started. It also counts live MainActivity instances
 * through activity lifecycle callbacks and exposes the result as hasMainActivity.
 */
package com.valtatix.tubar;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.DiskCache;
import com.valtatix.tubar.views2.MainActivity;

import java.util.ArrayList;

/**
 * The application: toasts that may be called from any thread, the lists handed from a screen to the
 * next one, the image disk cache and the counters the menus show.
 */
public class TuBarApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate; null until the Application has been created.
     */
    private static TuBarApp instance;
    /** Set while CacheCleaner deletes files; clearing it stops the cleaner. */
    public static boolean clearingCache;
    /** Bytes in the cache folder: SettingFragment sets it when it shows it, CacheCleaner lowers it. */
    public static long cacheSize;

    public boolean loggedIn;
    /** True while a MainActivity exists. */
    public boolean hasMainActivity;

    private Handler mainHandler;
    private DiskCache imageCache;
    private ArrayList imageList, gamePictures;
    private boolean pushMode, needsReload;
    private int menuPosition, pageIndex, followCount, unreadCount, mainCount;

    public static TuBarApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        // Seeded from the share manager here; setLoggedIn and refreshUser change it later.
        loggedIn = ManagerProvider.getShareManager(this).isLoggedIn();
        registerActivityLifecycleCallbacks(this);
    }

    public void showToast(int textId) {
        showToast(getString(textId), 0);
    }

    public void showToast(String text) {
        showToast(text, 0);
    }

    public void showToast(int textId, int iconId) {
        showToast(getString(textId), iconId);
    }

    /** Shows the text with the icon (none when iconId is 0) on the main thread. */
    public void showToast(final String text, final int iconId) {
        // Posting to the main looper lets callers on worker threads show toasts, because the toast
        // and its views are built and shown on the UI thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout layout = new LinearLayout(TuBarApp.this);
                // An iconId of 0 leaves the toast with text only.
                if (iconId != 0) {
                    ImageView icon = new ImageView(TuBarApp.this);
                    icon.setImageResource(iconId);
                    layout.addView(icon);
                }
                TextView textView = new TextView(TuBarApp.this);
                // The text view gets android.R.id.message, the id a standard toast uses for its
                // text.
                textView.setId(android.R.id.message);
                textView.setText(text);
                layout.addView(textView);
                Toast toast = new Toast(TuBarApp.this);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * synchronized so that threads asking at the same time share one DiskCache; the cache is
     * created on first use.
     */
    public synchronized DiskCache getImageCache() {
        if (imageCache == null) {
            imageCache = new DiskCache(this);
        }
        return imageCache;
    }

    /** The list the next screen (the picture viewer) shows. */
    public void setImageList(ArrayList list) {
        imageList = list;
    }

    /**
     * Returns whichever list was stored last, by setImageList or saveItems, since both write the
     * same field; null until one is stored.
     */
    public ArrayList getImageList() {
        return imageList;
    }

    /** The list the picture viewer hands back when it closes; its opener reads it as the image list. */
    public void saveItems(ArrayList items) {
        imageList = items;
    }

    public void setGamePictures(ArrayList pictures) {
        gamePictures = pictures;
    }

    public ArrayList getGamePictures() {
        return gamePictures;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        // Every login change marks the menu data as stale. The flag stays set until someone calls
        // setNeedsReload(false).
        needsReload = true;
    }

    /** Reads the login state again and has the menu reload its data. */
    public void refreshUser() {
        setLoggedIn(ManagerProvider.getShareManager(this).isLoggedIn());
    }

    public void setPushMode(boolean pushMode) {
        this.pushMode = pushMode;
    }

    public void setMenuPosition(int position) {
        menuPosition = position;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public boolean needsReload() {
        return needsReload;
    }

    public void setNeedsReload(boolean reload) {
        needsReload = reload;
    }

    /** A list was refreshed by the user: the menu data is reloaded on its next resume. */
    public void notifyRefreshed() {
        // Sets the same flag as a login change, so both lead to one reload.
        needsReload = true;
    }

    public void increaseFollowCount() {
        followCount++;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
    }

    public void clearUnreadCount() {
        unreadCount = 0;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof MainActivity) {
            // mainCount is the number of MainActivity instances created and not yet destroyed. For
            // example, two created gives 2 and hasMainActivity true.
            hasMainActivity = ++mainCount > 0;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof MainActivity) {
            // For example, after two creations and one destruction, 1 is left and hasMainActivity
            // stays true; it turns false only at 0.
            hasMainActivity = --mainCount > 0;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
