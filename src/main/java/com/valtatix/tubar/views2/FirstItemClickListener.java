/*
 * Opens the enlarged view for the first image of a grid row: it hands the adapter's whole item
 * list to the application object, then launches the viewer at the stored index.
 */
package com.valtatix.tubar.views2;

import android.view.View;

import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.views.EnlargeActivity;

class FirstItemClickListener implements View.OnClickListener
{
	final ImageGridAdapter adapter;
    private final int position;

    FirstItemClickListener(ImageGridAdapter adapter, int position)
    {
      this.adapter = adapter;
      this.position = position;
    }

	@Override
	public void onClick(View v)
	{
      ((TuBarApp) this.adapter.activity.getApplication()).setImageList(this.adapter.items);
      // No offset is added here, because the stored index already points at the row's first item.
      EnlargeActivity.launch(this.adapter.activity, this.position, null, null, null, false);
	}
}
