/*
 * Success gives MenuData plus a fresh flag; errors carry no detail.
 */
package com.valtatix.tubar.manager.callback;

import com.valtatix.tubar.model.MenuData;

/** Result of loading the menu data. */
public interface MenuDataCallback {
    void onError();
    void onDataLoaded(MenuData result, boolean fresh);
}
