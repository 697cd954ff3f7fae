package com.valtatix.tubar.views2;

import android.view.View;

/**
 * Listener for button clicks to add a photo.
 */
class MyViewGetPhotoClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final MyView view;

   /**
    * Constructor.
    * 
    * @param view Owner
    */
   MyViewGetPhotoClickListener(MyView view) {
      this.view = view;
   }   

   @Override
   public void onClick(View v) {
      // Starts GetPhotoActivity from MyView and passes an empty string as its second argument.
      GetPhotoActivity.start(view, "");
   }
}
