/*
 * Runs on the dialog's handler after a collection load fails: it closes the picker and shows a
 * load-failed toast.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.TuBarApp;

class CollectionPickerFailRunnable implements Runnable {

    final CollectionPickerDataCallback owner;

    CollectionPickerFailRunnable(CollectionPickerDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.dismiss();
        TuBarApp.getInstance().showToast("加载失败");
    }
}
