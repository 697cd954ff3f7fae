/*
 * Single method that receives one int, so success and failure share it.
 */
package com.valtatix.tubar.manager.callback;

/** Result code of an account check. */
public interface ResultListener {
    void onResult(int code);
}
