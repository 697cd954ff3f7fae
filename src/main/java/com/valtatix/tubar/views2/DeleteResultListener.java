/*
 * Reports the outcome of the deleteAlbum request made by CardDeleteConfirmListener. Success shows
 * a TuBarApp toast with the bell icon. Failure does nothing, so the card that was already removed
 * from the list stays removed.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.callback.ActionResultCallback;

/**
 * Callback for delete result.
 */
class DeleteResultListener implements ActionResultCallback {

   /**
    * Parent.
    */
   final CardDeleteConfirmListener parent;

   /**
    * Constructor.
    * 
    * @param parent Owner
    */
   DeleteResultListener(CardDeleteConfirmListener parent) {
      this.parent = parent;
   }

   @Override
   public void onSuccess() {
      TuBarApp.getInstance().showToast("删除成功", R.drawable.ic_bell);
   }

   @Override
   public void onFailure() {
   }
}
