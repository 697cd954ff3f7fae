/*
 * Refreshes the menu's unread badge when it is notified. It reads the unread count from TuBarApp
 * into the fragment's badgeCount. When the count is positive, it shows the number and sends all
 * three counts to MainActivity; otherwise it hides the badge.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.callback.BadgeCountListener;

/**
 * Listener for badge updates.
 */
class MenuBadgeListener implements BadgeCountListener {

   /**
    * Parent fragment.
    */
   final MenuFragment fragment;

   /**
    * Constructor
    * 
    * @param fragment Parent
    */
   MenuBadgeListener(MenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void refreshBadge() {
      // Until the fragment has its countBadge view, the call does nothing, and badgeCount is not
      // updated either.
      if (fragment.countBadge != null) {
         fragment.badgeCount = TuBarApp.getInstance().getUnreadCount();
         if (fragment.badgeCount > 0) {
            fragment.countBadge.setVisibility(View.VISIBLE);
            fragment.countBadge.setText("" + fragment.badgeCount);
            ((MainActivity) fragment.getActivity())
                  .setCounts(fragment.firstCount, fragment.newTopicCount,
                        fragment.badgeCount);
         } else {
            fragment.countBadge.setVisibility(View.INVISIBLE);
         }
      }
   }
}
