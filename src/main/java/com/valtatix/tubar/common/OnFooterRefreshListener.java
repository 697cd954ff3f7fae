package com.valtatix.tubar.common;

/** The footer listener under the name some screens use for it. */
public interface OnFooterRefreshListener extends LoadMoreListener {
}
