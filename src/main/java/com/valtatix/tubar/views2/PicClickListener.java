/*
 * Opens the enlarge screen for a tapped strip picture: it stores the strip's whole picture list on
 * the application object, then launches EnlargeActivity at the tapped index with the row's album.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.views.EnlargeActivity;

class PicClickListener
  implements View.OnClickListener
{
  final PicListAdapter adapter;
  private final int position;
  
  PicClickListener(PicListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
		((TuBarApp) adapter.activity.getApplication()).setImageList(adapter.picList);
		EnlargeActivity.launch(adapter.activity, position, null, adapter.tuba, null, false);
	}
}
