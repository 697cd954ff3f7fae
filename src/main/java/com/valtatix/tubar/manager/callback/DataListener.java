/*
 * Three-step callback: onStart first, then either onSuccess with untyped items and a total, or
 * onError with one of the codes above.
 */
package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/**
 * Result of a picture page load; fresh is false for the cached copy, true for the network one.
 * Error codes: 0 failure, 1 empty, 2 empty with filter, 45004 empty remote page.
 */
public interface DataListener {
    void onStart();
    void onSuccess(ArrayList items, int total, boolean fresh);
    void onError(int code);
}
