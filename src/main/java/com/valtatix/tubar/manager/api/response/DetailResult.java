/*
 * Mutable holder with public fields only; nothing ties success to code, so each one is read on its
 * own.
 */
package com.valtatix.tubar.manager.api.response;

import com.valtatix.tubar.model.Account;

/** The account detail answer: success flag, server code and the account. */
public class DetailResult {
    public boolean success;
    public int code;
    public Account response;
}
