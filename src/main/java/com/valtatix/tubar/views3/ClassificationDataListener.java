/*
 * Receives wall data for ClassificationView and hands it to the view's handler. Loaded data and
 * the fresh flag go to ClassificationDataRunnable. An error posts EmptyStateRunnable, which shows
 * the retry container only when the list holds nothing.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.manager.callback.WallLoadListener;

import java.util.LinkedHashMap;

class ClassificationDataListener implements WallLoadListener {
    final ClassificationView classificationView;

    ClassificationDataListener(ClassificationView classificationView) {
        this.classificationView = classificationView;
    }

    @Override
    public void onDataLoaded(LinkedHashMap data, boolean hasMore, int remain, boolean fresh) {
        // fresh is passed on; hasMore and remain are not used.
        classificationView.handler.post(new ClassificationDataRunnable(this, data, fresh));
    }

    @Override
    public void onError() {
        classificationView.handler.post(new EmptyStateRunnable(this));
    }
}
