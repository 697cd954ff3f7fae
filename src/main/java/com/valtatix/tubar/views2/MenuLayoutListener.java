package com.valtatix.tubar.views2;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Callback for layout changes.
 */
class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   /**
    * Owner.
    */
   final MenuFragment fragment;

   /**
    * Constructor.
    * 
    * @param fragment Owner
    */
   MenuLayoutListener(MenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onGlobalLayout() {
      // Keeps the header height at 40% of its width.
      if ((int) (fragment.headerImage.getWidth() * 0.4f) != fragment.headerImage
            .getHeight()) {
         // Resizing only on a mismatch stops the loop, because setLayoutParams triggers another
         // layout pass.
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.headerImage
               .getLayoutParams();
         // The 40% is truncated: width 500 gives 200, and width 333 gives 133.
         params.height = (int) (fragment.headerImage.getWidth() * 0.4f);
         fragment.headerImage.setLayoutParams(params);
      }
   }
}
