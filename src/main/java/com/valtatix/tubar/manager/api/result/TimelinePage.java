/*
 * Public-field holder with no total or paging flag; the offline download pages it by the last
 * item's info.id.
 */
package com.valtatix.tubar.manager.api.result;

import java.util.ArrayList;

/** A page of pictures and the raw JSON it came from. */
public class TimelinePage {
    public ArrayList items;
    public String raw;
}
