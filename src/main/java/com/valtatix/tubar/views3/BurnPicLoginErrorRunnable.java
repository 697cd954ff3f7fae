/*
 * Shows the app-wide toast for a failed share login, with its message taken from the activity's
 * resources and the common error icon.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;

class BurnPicLoginErrorRunnable implements Runnable
{
    final BurnPicLoginCallback callback;

    BurnPicLoginErrorRunnable(BurnPicLoginCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        TuBarApp.getInstance().showToast(callback.clickListener.activity.getResources().getString(R.string.share_login_failed), R.drawable.common_error);
    }
}
