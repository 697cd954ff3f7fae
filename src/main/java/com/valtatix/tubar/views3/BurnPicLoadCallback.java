/*
 * Forwards the outcome of a burn data request to the activity's handler. A result is posted as a
 * BurnPicDataRunnable and a network error as a BurnPicNetErrorRunnable.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.manager.callback.BurnPicDataListener;
import com.valtatix.tubar.model.BurnResult;

class BurnPicLoadCallback implements BurnPicDataListener
{
    final BurnPicActivity activity;

    BurnPicLoadCallback(BurnPicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(BurnResult result)
    {
        activity.handler.post(new BurnPicDataRunnable(this, result));
    }

    @Override
    public void onNetError()
    {
        activity.handler.post(new BurnPicNetErrorRunnable(this));
    }
}
