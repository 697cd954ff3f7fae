package com.valtatix.tubar.views3;

import android.view.View;

import com.valtatix.tubar.R;

class LoadCompleteRunnable implements Runnable {

	final FragmentProgressListener listener;

	LoadCompleteRunnable(FragmentProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Switches the indicator to its finished state; INVISIBLE, so the progress bar keeps its
		// space.
		this.listener.fragment.nextButton.setBackgroundResource(R.drawable.keepload);
		this.listener.fragment.countText.setText("加载完成");
		this.listener.fragment.loadingBar.setVisibility(View.INVISIBLE);
		this.listener.fragment.loaded = true;
	}
}
