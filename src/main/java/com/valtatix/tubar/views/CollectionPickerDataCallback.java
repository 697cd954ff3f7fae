/*
 * Receives the result of the collection load and posts it to the dialog's handler, so that the
 * failure path or the album list is applied on the thread that built the dialog.
 */
package com.valtatix.tubar.views;

import java.util.ArrayList;

import com.valtatix.tubar.manager.callback.CollectionsCallback;

class CollectionPickerDataCallback implements CollectionsCallback {
    final CollectionPickerDialog owner;

    CollectionPickerDataCallback(CollectionPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        this.owner.handler.post(new CollectionPickerFailRunnable(this));
    }

    @Override
    public void onSuccess(ArrayList albums) {
        this.owner.handler.post(new CollectionPickerShowRunnable(this, albums));
    }
}
