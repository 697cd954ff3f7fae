/*
 * Selects the second tab of the main screen. It records index 1, which the offline-download button
 * reads. Only when the wallpaper view is not already showing does it swap the tab styles and
 * replace the container with a WallPaperListView.
 */
package com.valtatix.tubar.views2;

import android.graphics.Color;
import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.views3.WallPaperListView;

class WallPaperTabClickListener implements View.OnClickListener
{
	final MainActivity activity;

	WallPaperTabClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.currentIndex = 1;
		if (!this.activity.currentTag.equals("WallPaperListView"))
		{
			this.activity.firstTextView.setBackgroundResource(R.drawable.tab_unselected);
			this.activity.firstTextView.setTextColor(Color.parseColor("#FFFFFF"));
			this.activity.secondTextView.setBackgroundResource(R.drawable.tab_selected);
			this.activity.secondTextView.setTextColor(Color.parseColor("#fc7900"));
			this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, WallPaperListView.newInstance("00000013929669107943130401")).commit();
			// The tag must match the string checked above, or every tap on this tab would restyle
			// and rebuild the fragment.
			this.activity.currentTag = "WallPaperListView";
		}
	}
}
