/*
 * Start and finish hooks that SinaLogoutTask calls around its logout.
 */
package com.valtatix.tubar.manager.request;

public interface TaskCallback {

    public void onStart();

    public void onFinish();
}
