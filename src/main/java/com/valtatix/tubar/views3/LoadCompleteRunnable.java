package com.valtatix.tubar.views3;

import com.valtatix.tubar.R;

class LoadCompleteRunnable implements Runnable {

	final FragmentProgressListener holder;

	LoadCompleteRunnable(FragmentProgressListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// Switches the indicator to its finished state; 4 is View.INVISIBLE, so the progress bar
		// keeps its space.
		this.holder.fragment.nextButton.setBackgroundResource(R.drawable.keepload);
		this.holder.fragment.countText.setText("加载完成");
		this.holder.fragment.loadingBar.setVisibility(4);
		this.holder.fragment.loaded = true;
	}
}
