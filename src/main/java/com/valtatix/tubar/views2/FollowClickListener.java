/*
 * Toggles following for a feed album. A logged-out user gets the login dialog and nothing else
 * changes. Otherwise it sends follow or unfollow through the content manager, flips album.followed
 * locally and redraws the feed so the button changes.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.views.LoginDialog;

class FollowClickListener
  implements View.OnClickListener
{
  final FeedAdapter adapter;
  private final Album album;
  
  FollowClickListener(FeedAdapter adapter, Album album)
  {
    this.adapter = adapter;
    this.album = album;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!adapter.accountManager.isLoggedIn())
    {
      LoginDialog.show(adapter.activity, false);
      return;
    }
    if (album.followed) {
      ManagerProvider.getContentManager(adapter.activity.getApplicationContext()).unfollow(album, null);
    }
    else
    {
      ManagerProvider.getContentManager(adapter.activity.getApplicationContext()).follow(album, null);
      // Only a follow raises the app's follow count and updates MainActivity's counter, which
      // needs the adapter's activity to be a MainActivity.
      TuBarApp.getInstance().increaseFollowCount();
      ((MainActivity) adapter.activity).updateThirdCount(TuBarApp.getInstance().getFollowCount());
    }
    album.followed = (!album.followed);
    adapter.notifyDataSetChanged();
  }
}
