/*
 * Handles the Back button of the add-favorite fragment. If the host activity is an
 * EnlargeActivity, its listeners are turned back on, and then the top entry of the activity's
 * fragment back stack is popped.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.views.EnlargeActivity;

/**
 * Handles actions on the "Back" button.
 */
class AddFavoriteBackClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final AddFavoriteFragment fragment;

   /**
    * Constructor.
    *
    * @param fragment Owner
    */
   AddFavoriteBackClickListener(AddFavoriteFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // Any other host activity skips this step and only pops the back stack.
      if (EnlargeActivity.class.isInstance(fragment.getActivity())) {
         ((EnlargeActivity) fragment.getActivity()).setListenersActive(true);
      }
      fragment.getActivity().getSupportFragmentManager().popBackStack();
   }
}
