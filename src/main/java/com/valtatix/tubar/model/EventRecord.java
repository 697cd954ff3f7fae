/*
 * AccountStore.saveEvent copies these fields into one ad_events row and adds a timestamp.
 */
package com.valtatix.tubar.model;

/** One ad event: type 1 feed, 2 cover; action "click_event" or "show_event". */
public class EventRecord {
    public int type;
    public String adId;
    public String adSource;
    public String adName;
    public String action;
    public int count;
}
