/*
 * A one-method callback that carries a single integer count.
 */
package com.valtatix.tubar.manager.service;

/** Receives the news count. */
public interface NewsCountListener {
    void onNewsCount(int count);
}
