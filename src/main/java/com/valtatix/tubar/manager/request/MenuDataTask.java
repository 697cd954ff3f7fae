/*
 * Fetches the side-menu data on a worker thread and gives it to an optional callback with silent
 * set to false. A null result or an exception calls onError instead.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.MenuDataCallback;
import com.valtatix.tubar.model.MenuData;

/**
 * Loads the side-menu data (header image, categories and counters). A fresh result is delivered
 * with silent = false so the counters are applied as well.
 */
class MenuDataTask implements Runnable {
    final ContentManager owner;
    private final MenuDataCallback callback;

    MenuDataTask(ContentManager owner, MenuDataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            MenuData result = ApiClient.getInstance(owner.context).fetchMenuData();
            if (callback != null) {
                if (result != null) callback.onDataLoaded(result, false);
                else callback.onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Both failure kinds share one onError call, so the callback gets exactly one call per
            // run.
            if (callback != null) callback.onError();
        }
    }
}
