/*
 * Opens the picture editor for the fragment's picture. onClick copies the picture, its image URL
 * and, when the picture has a tag, that tag's name and id into a PictureEditInfo. It starts
 * EditPictureActivity with that info and then pops the fragment back stack.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.model.edit.PictureEditInfo;
import com.valtatix.tubar.views.EditPictureActivity;

/**
 * Handles the "edit" action for the given content.
 */
class AddFavoriteEditClickListener implements View.OnClickListener {

   /**
    * Owner.
    */
   final AddFavoriteFragment fragment;

   /**
    * Constructor.
    *
    * @param fragment Owner
    */
   AddFavoriteEditClickListener(AddFavoriteFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      PictureEditInfo info = new PictureEditInfo();
      info.picture = fragment.picture;
      info.imageUrl = fragment.picture.imageUrl;
      // A picture with no tag leaves tagName and tagId at their default values.
      if (fragment.picture.tag != null) {
         info.tagName = fragment.picture.tag.name;
         info.tagId = fragment.picture.tag.id;
      }
      EditPictureActivity.start(fragment.getActivity(), info);
      fragment.getActivity().getSupportFragmentManager().popBackStack();
   }
}
