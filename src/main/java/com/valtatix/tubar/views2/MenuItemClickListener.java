/*
 * Opens a ClassificationView when a row of the menu list is clicked. The clicked position, minus
 * one, indexes the fragment's items. The id of the matching ClassificationInfo builds a new
 * ClassificationView in the container, and the sliding menu shows the content. The fragment's
 * selection, action background and VIP image are then updated, and the classification name is
 * tracked.
 */
package com.valtatix.tubar.views2;

import android.view.View;
import android.widget.AdapterView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.model.ClassificationInfo;
import com.valtatix.tubar.views3.ClassificationView;

/**
 * Callback for menu item clicks.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

   /**
    * Parent fragment.
    */
   final MenuFragment fragment;

   /**
    * Constructor.
    * 
    * @param fragment Owner
    */
   MenuItemClickListener(MenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // Position 0 gives index -1 and is ignored, as is any position past the end. For example,
      // with 5 items only positions 1 to 5 open a view, as indexes 0 to 4.
      if (fragment.items != null && position - 1 >= 0 && position - 1 < fragment.items.size()) {
         ClassificationInfo info = (ClassificationInfo) fragment.items.get(position - 1);
         fragment.getActivity().getSupportFragmentManager().beginTransaction()
               .replace(R.id.container, ClassificationView.newInstance(info.id))
               .commit();
         ((MainActivity) fragment.getActivity()).getSlidingMenu().showContent(true);
         // Its own tag, so the first tab still swaps back to its default category.
         ((MainActivity) fragment.getActivity())
               .setCurrentTag("ClassificationView" + info.id);
         fragment.listAdapter.setSelectedIndex(position - 1);
         fragment.actionLayout.setBackgroundResource(R.drawable.btn_bg2);
         fragment.vipImage.setVisibility(View.GONE);
         EventTracker.getInstance().trackBarCategory(fragment.getActivity(),
               info.name);
      }
   }
}
