package com.valtatix.tubar.views2;

import android.view.View;

/**
 * Close button listener.
 */
class MyViewCloseClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final MyView view;

   /**
    * Constructor.
    * 
    * @param view Owner
    */
   MyViewCloseClickListener(MyView view) {
      this.view = view;
   }

   @Override
   public void onClick(View v) {
      // Finishes the whole MyView screen rather than switching tabs.
      view.finish();
   }
}
