/*
 * Handles a tap on an ad row's button. It first records a click event for the ad, then acts on the
 * ad's action: "download" and "url" both open the target as a URI with ACTION_VIEW, while
 * "goto_bar" and "goto_pic" treat the target as an album id and open FriendTubaActivity or
 * EnlargeActivity. Any other action value records the event and does nothing else.
 */
package com.valtatix.tubar.views3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valtatix.tubar.manager.request.AdSwitchManager;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.EventRecord;
import com.valtatix.tubar.model.TubaRef;
import com.valtatix.tubar.views.EnlargeActivity;
import com.valtatix.tubar.views.FriendTubaActivity;

/**
 * The Class AdActionClickListener.
 */
class AdActionClickListener implements View.OnClickListener {

    /**
     * The adapter.
     */
    final TubaListAdapter adapter;

    /**
     * The item.
     */
    private final Album item;

    AdActionClickListener(TubaListAdapter tubaListAdapter, Album album) {
        adapter = tubaListAdapter;
        item = album;
    }

    @Override
    public void onClick(View view) {
        // The event is recorded before the action is checked, so a click is counted even when the
        // action matches no branch.
        EventRecord record = new EventRecord();
        record.adId = item.ad.id;
        record.adSource = item.ad.source;
        record.adName = item.ad.name;
        record.action = "click_event";
        record.type = 1;
        record.count = 1;
        AdSwitchManager.getInstance().recordEvent(adapter.activity, record);

        // The ad's action must not be null, because equals is called on it.
        if (item.ad.action.equals("download")) {
            Uri uri = Uri.parse(item.ad.target);
            final Intent adIntent = new Intent(Intent.ACTION_VIEW, uri);
            adapter.activity.startActivity(adIntent);
        } else if (item.ad.action.equals("url")) {
            Uri uri = Uri.parse(item.ad.target);
            final Intent adIntent = new Intent(Intent.ACTION_VIEW, uri);
            adapter.activity.startActivity(adIntent);
        } else if (item.ad.action.equals("goto_bar")) {
            // Only the source id is set on this new Album, so the opened screen receives nothing
            // else about the album from here.
            Album album = new Album();
            album.source = new TubaRef();
            album.source.id = (item.ad.target);
            FriendTubaActivity.launch(adapter.activity, album);
        } else if (item.ad.action.equals("goto_pic")) {
            Album album = new Album();
            album.source = new TubaRef();
            album.source.id = (item.ad.target);
            EnlargeActivity.launch(adapter.activity, 0, null, album, null, false);
        }
    }
}
