/*
 * Switches the main content to the album view from the sliding menu. An AlbumView replaces the
 * container only when MainActivity's current tag is not already AlbumView, so a repeat click keeps
 * the existing fragment. The menu then closes to the content and the tag is recorded. The menu's
 * selection, action background and VIP image are reset, the new-topic counter is cleared and
 * pushed to MainActivity, the page index is cleared and the topic event is tracked.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.request.EventTracker;

/**
 * Handles action on the "Album" button.
 */
class MenuAlbumClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final MenuFragment fragment;

   /**
    * Constructor.
    * 
    * @param fragment Owner
    */
   MenuAlbumClickListener(MenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      if (!((MainActivity) fragment.getActivity())
            .isCurrentTag("AlbumView")) {
         fragment.getActivity().getSupportFragmentManager()
               .beginTransaction()
               .replace(R.id.container, new AlbumView()).commit();
      }
      ((MainActivity) fragment.getActivity()).getSlidingMenu().showContent(true);
      ((MainActivity) fragment.getActivity())
            .setCurrentTag("AlbumView");
      // -1 selects no category row, since MenuItemClickListener stores indexes that start at 0.
      fragment.listAdapter.setSelectedIndex(-1);
      fragment.actionLayout.setBackgroundResource(R.drawable.btn_bg2);
      fragment.vipImage.setVisibility(View.GONE);
      fragment.newTopicText.setVisibility(View.GONE);
      // Zeroing newTopicCount before setCounts pushes the cleared count to MainActivity along
      // with the other counts.
      fragment.newTopicCount = 0;
      fragment.newTopicText.setVisibility(View.INVISIBLE);
      ((MainActivity) fragment.getActivity())
            .setCounts(fragment.firstCount, fragment.newTopicCount,
                  fragment.badgeCount);
      TuBarApp.getInstance().setPageIndex(-1);
      EventTracker.getInstance().trackTopic(fragment.getActivity());
   }
}
