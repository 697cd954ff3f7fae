/*
 * Handles the Wall button in the sliding menu. A user who is not logged in to the share manager
 * only gets the login dialog. Otherwise a WallView replaces the container unless it is already
 * current, and the menu closes to the content. The tag, selection, action background and VIP image
 * are set, and the unread badge is cleared in the fragment, in MainActivity and in TuBarApp.
 * Finally the page index is cleared and the homepage event is tracked.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.views.LoginDialog;

/**
 * Action handler for clicking on "Wall" button.
 */
class MenuWallClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final MenuFragment fragment;

   /**
    * Constructor.
    * 
    * @param fragment Owner
    */
   MenuWallClickListener(MenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      if (!ManagerProvider.getShareManager(
            fragment.getActivity().getApplicationContext()).isLoggedIn()) {
         LoginDialog.show(fragment.getActivity(), false);
      } else {
         if (!((MainActivity) fragment.getActivity())
               .isCurrentTag("WallView")) {
            fragment.getActivity().getSupportFragmentManager()
                  .beginTransaction().replace(R.id.container, new WallView())
                  .commit();
         }
         ((MainActivity) fragment.getActivity()).getSlidingMenu().showContent(true);
         ((MainActivity) fragment.getActivity())
               .setCurrentTag("WallView");
         fragment.listAdapter.setSelectedIndex(-1);
         fragment.actionLayout.setBackgroundResource(R.drawable.btn_bg);
         fragment.vipImage.setVisibility(View.VISIBLE);
         // badgeCount is zeroed before setCounts, so MainActivity gets the cleared count together
         // with the unchanged first and topic counts.
         fragment.badgeCount = 0;
         ((MainActivity) fragment.getActivity())
               .setCounts(fragment.firstCount, fragment.newTopicCount,
                     fragment.badgeCount);
         fragment.countBadge.setVisibility(View.GONE);
         TuBarApp.getInstance().clearUnreadCount();
         TuBarApp.getInstance().setPageIndex(-1);
         EventTracker.getInstance().trackHomepage(fragment.getActivity());
      }
   }
}
