package com.valtatix.tubar.manager.callback;

import java.util.ArrayList;

/** Result of a tags fetch. */
public interface TagsCallback {
    void onSuccess(ArrayList tags);
    void onError();
}
