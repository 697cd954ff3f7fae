/*
 * A plain holder with public fields and no behaviour.
 */
package com.valtatix.tubar.model;

/** The server's answer to a submitted game result. */
public class BurnResult {
    public String id;
    public String text;
    public String url;
    public double ratio;
    public String barId;
}
