/*
 * A plain mutable holder with public fields and no behaviour or validation.
 */
package com.valtatix.tubar.model;

/** An entry of the game list. */
public class GameItem {
    public int type;
    public String gameId;
    public String gameUrl;
    public String name;
    public String iconUrl;
    public int iconRes;
    public int playerCount;
    public boolean isAlarm;
    public boolean played;
}
