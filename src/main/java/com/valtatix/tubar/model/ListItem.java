package com.valtatix.tubar.model;

/** A row of the upload target list. */
public class ListItem {
}
