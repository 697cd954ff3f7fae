/*
 * Selects the first tab of the main screen. It records index 0, which the offline-download button
 * reads. Only when another view is showing does it restyle both tab labels and swap a
 * ClassificationView fragment into the container.
 */
package com.valtatix.tubar.views2;

import android.graphics.Color;
import android.view.View;

import com.valtatix.tubar.R;
import com.valtatix.tubar.views3.ClassificationView;

class ClassificationTabClickListener implements View.OnClickListener
{
	final MainActivity activity;

	ClassificationTabClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Set before the tag check, so the index is 0 even when this tab was already showing.
		this.activity.currentIndex = 0;
		if (!this.activity.currentTag.equals("ClassificationView"))
		{
			this.activity.firstTextView.setBackgroundResource(R.drawable.tab_selected);
			this.activity.firstTextView.setTextColor(Color.parseColor("#fc7900"));
			this.activity.secondTextView.setBackgroundResource(R.drawable.tab_unselected);
			this.activity.secondTextView.setTextColor(Color.parseColor("#ffffff"));
			this.activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, ClassificationView.newInstance("00000013732679295612100674")).commit();
			// The tag must match the string checked above, or every tap on this tab would restyle
			// and rebuild the fragment.
			this.activity.currentTag = "ClassificationView";
		}
	}
}
