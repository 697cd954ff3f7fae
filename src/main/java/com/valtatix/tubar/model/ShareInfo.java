package com.valtatix.tubar.model;

/** Share details of a game result. */
public class ShareInfo {
}
