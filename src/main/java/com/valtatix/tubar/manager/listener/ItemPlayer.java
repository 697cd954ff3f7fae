/*
 * Two argument-free controls, with no result or state query.
 */
package com.valtatix.tubar.manager.listener;

/** Plays the media of one page. */
public interface ItemPlayer {
    void play();
    void stop();
}
