package com.valtatix.tubar.manager.callback;

import com.valtatix.tubar.model.PageResult;

/** Result of loading the menu data. */
public interface MenuDataCallback {
    void onError();
    void onDataLoaded(PageResult result, boolean fresh);
}
