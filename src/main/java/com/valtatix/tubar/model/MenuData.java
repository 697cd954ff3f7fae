/*
 * The lists are raw ArrayLists, so callers cast the elements to ItemInfo or ClassificationInfo
 * themselves.
 */
package com.valtatix.tubar.model;

import java.util.ArrayList;

/** Menu data: header images (ItemInfo), categories (ClassificationInfo) and counters. */
public class MenuData {
    public ArrayList headerImage;
    public ArrayList menuData;
    public int newTopics;
    public int plazzaTopsTotal;
    public int newBars;
    public int newGames;
}
