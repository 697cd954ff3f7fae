/*
 * Reports a failed burn data request with a toast, then reopens the share dialog.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.TuBarApp;

class BurnPicNetErrorRunnable implements Runnable
{
    final BurnPicLoadCallback callback;

    BurnPicNetErrorRunnable(BurnPicLoadCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        TuBarApp.getInstance().showToast("网络连接失败");

        // Reopens the dialog only if it exists, is hidden and the activity is not finishing, so no
        // dialog is opened for a closing activity.
        if (callback.activity.shareDialog != null && !callback.activity.shareDialog.isShowing())
        {
            if (!callback.activity.isFinishing())
            {
                callback.activity.shareDialog.show();
            }
        }
    }
}
