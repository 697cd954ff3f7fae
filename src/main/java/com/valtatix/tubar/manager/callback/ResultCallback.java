/*
 * onInfo delivers single key-value pairs and onData a whole untyped map; onError gives a message,
 * a code and a detail.
 */
package com.valtatix.tubar.manager.callback;

import java.util.HashMap;

/** Steps of a Sina authorization. */
public interface ResultCallback {
    void onComplete();
    void onError(String message, int code, String detail);
    void onInfo(String key, String value);
    void onData(HashMap values);
    void onFinish();
}
