package com.valtatix.tubar.views2;

import android.view.View;

/**
 * Button clicks for the "Create Album" button.
 */
class MyViewCreateAlbumClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final MyView view;

   /**
    * Constructor.
    * 
    * @param view Owner
    */
   MyViewCreateAlbumClickListener(MyView view) {
      this.view = view;
   }   

   @Override
   public void onClick(View v) {
      // Opens album creation from MyView with the flag set to false.
      CreateAlbumActivity.start(view, false);
   }
}
