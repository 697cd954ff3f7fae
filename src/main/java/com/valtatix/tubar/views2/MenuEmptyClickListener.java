package com.valtatix.tubar.views2;

import android.view.View;

/**
 * Click listener that does nothing.
 */
class MenuEmptyClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final MenuFragment fragment;

   /**
    * Constructor.
    * 
    * @param fragment Owner
    */
   MenuEmptyClickListener(MenuFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Empty: the attached view still consumes taps without doing anything.
    */
   @Override
   public void onClick(View v) {
   }
}
