/*
 * Relays the outcome of a login started from the share click listener to the activity's handler.
 * An error posts a failure-toast runnable, completion posts a success runnable, and a cancel is
 * ignored.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.manager.callback.AuthListener;

class BurnPicLoginCallback implements AuthListener {
    final BurnPicQqWeiboClickListener clickListener;
    BurnPicLoginCallback(BurnPicQqWeiboClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onError() {
        clickListener.activity.handler.post(new BurnPicLoginErrorRunnable(this));
    }

    @Override
    public void onComplete() {
        clickListener.activity.handler.post(new BurnPicLoginSuccessRunnable(this));
    }

    @Override
    public void onCancel()
    {

    }
}
