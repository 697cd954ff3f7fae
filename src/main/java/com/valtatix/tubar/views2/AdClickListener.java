/*
 * Handles a tap on an ad row in the feed. It first logs a click event for the ad through
 * AdSwitchManager, then acts on the ad's action string. The "download" and "url" actions open the
 * ad's target as a URI with a view intent. "goto_bar" and "goto_pic" open a screen for an album
 * built from the target, and any other action is only logged.
 */
package com.valtatix.tubar.views2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtatix.tubar.manager.request.AdSwitchManager;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.EventRecord;
import com.valtatix.tubar.model.TubaRef;
import com.valtatix.tubar.views.EnlargeActivity;
import com.valtatix.tubar.views.FriendTubaActivity;

class AdClickListener
  implements View.OnClickListener
{
  final FeedAdapter adapter;
  private final Album album;
  
  AdClickListener(FeedAdapter adapter, Album album)
  {
    this.adapter = adapter;
    this.album = album;
  }
  
  @Override
  public void onClick(View view)
  {
    // The record matches the show event that FeedAdapter.getView logs for the same ad, except for
    // the action string.
    EventRecord record = new EventRecord();
    record.adId = album.ad.id;
    record.adSource = album.ad.source;
    record.adName = album.ad.name;
    record.action = "click_event";
    record.type = 1;
    record.count = 1;
    AdSwitchManager.getInstance().recordEvent(adapter.activity, record);
    if (album.ad.action.equals("download"))
    {
      Uri url = Uri.parse(album.ad.target);
      Intent intent = new Intent(Intent.ACTION_VIEW, url);
      adapter.activity.startActivity(intent);
    }
    else if (album.ad.action.equals("url"))
    {
      Uri url = Uri.parse(album.ad.target);
      Intent intent = new Intent(Intent.ACTION_VIEW, url);
      adapter.activity.startActivity(intent);
    }
    else if (album.ad.action.equals("goto_bar"))
    {
      // Only source.id is set; the rest of this album is left at its defaults.
      Album item = new Album();
      item.source = new TubaRef();
      item.source.id = album.ad.target;
      FriendTubaActivity.launch(adapter.activity, item);
    }
    else if (album.ad.action.equals("goto_pic"))
    {
      Album item = new Album();
      item.source = new TubaRef();
      item.source.id = album.ad.target;
      // Opens the enlarge screen at index 0 for the album whose source id is the ad's target.
      EnlargeActivity.launch(adapter.activity, 0, null, item, null, false);
    }
  }
}
