package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.R;

class LoadCompleteRunnable implements Runnable {

	final FragmentProgressListener holder;

	LoadCompleteRunnable(FragmentProgressListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// Switches the indicator to its finished state; INVISIBLE, so the progress bar keeps its
		// space.
		this.holder.fragment.nextButton.setBackgroundResource(R.drawable.keepload);
		this.holder.fragment.countText.setText("加载完成");
		this.holder.fragment.loadingBar.setVisibility(View.INVISIBLE);
		this.holder.fragment.loaded = true;
	}
}
