package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.TuBarApp;

/**
 * Handles actions on the "Search" button.
 */
class MenuSearchClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final MenuFragment fragment;

   /**
    * Constructor.
    * 
    * @param fragment Owner
    */
   MenuSearchClickListener(MenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      SearchView.start(fragment.getActivity());
      // Resets the page index to -1, as the wall and album menu actions also do.
      TuBarApp.getInstance().setPageIndex(-1);
   }

}
