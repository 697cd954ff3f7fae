/*
 * A two-way callback: the keyword list on success, onError otherwise.
 */
package com.valtatix.tubar.manager.service;

import java.util.ArrayList;

/** Result of loading the search keywords. */
public interface KeywordListener {
    void onError();
    void onKeywords(ArrayList keywords);
}
