/*
 * Opens the enlarged view for the second image of a grid row: it hands the adapter's item list to
 * the application, then launches the viewer at the stored row start plus one.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.views.EnlargeActivity;

class SecondItemClickListener implements View.OnClickListener
{
	final ImageGridAdapter adapter;
    private final int position;

    SecondItemClickListener(ImageGridAdapter adapter, int position)
    {
      this.adapter = adapter;
      this.position = position;
    }

	@Override
	public void onClick(View v)
	{
      ((TuBarApp) this.adapter.activity.getApplication()).setImageList(this.adapter.items);
      // position is the row's first index, so adding 1 selects the middle slot; e.g. row 2 gives 6
      // + 1 = 7.
      EnlargeActivity.launch(this.adapter.activity, this.position + 1, null, null, null, false);
	}
}
