/*
 * Holds just the remote URL and nothing else.
 */
package com.valtatix.tubar.model;

/** A remote sound played by the cover player. */
public class SoundItem {
    public String url;
}
