/*
 * Opens an album from its cover image. A logged-in user whose uid equals the album's ownerId gets
 * MyTubaActivity, and anyone else gets FriendTubaActivity; a null album does nothing.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.views.FriendTubaActivity;
import com.valtatix.tubar.views.MyTubaActivity;

class ImageClickListener
  implements View.OnClickListener
{
	final FeedAdapter adapter;

	private final Album album;

	ImageClickListener(FeedAdapter adapter, Album album)
	{
		this.adapter = adapter;
		this.album = album;
	}

	@Override
	public void onClick(View view)
	{
		if (album != null)
		{
			if ((adapter.accountManager.isLoggedIn()) && (adapter.accountManager.getUid().equals(album.ownerId)))
			{
				MyTubaActivity.launch(adapter.activity, album);
			}
			else
			{
				FriendTubaActivity.launch(adapter.activity, album);
			}
		}

	}
}
