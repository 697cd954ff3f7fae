/*
 * Relays each progress callback to BurnGuideRuleFragment by posting a matching runnable on the
 * fragment's handler, so the fragment's updates run on that handler's thread. onTick's leftTime is
 * not passed on, while onProgress hands progress and max to its runnable.
 */
package com.valtatix.tubar.views3;

class FragmentProgressListener implements com.valtatix.tubar.manager.listener.ProgressListener {
	final BurnGuideRuleFragment fragment;
	
	FragmentProgressListener(BurnGuideRuleFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onStart() {
		fragment.handler.post(new ProgressStartRunnable(this));
	}
	 @Override
	 public void onTick(int leftTime)
	 {
		 fragment.handler.post(new ProgressTickRunnable(this));
	 }
	 @Override
	 public void onProgress(int progress, int max) {
		 fragment.handler.post(new ProgressUpdateRunnable(this, progress, max));
	 }
	 @Override
	 public void onFinish()
	 {
		 fragment.handler.post(new LoadCompleteRunnable(this));
	 }

	 /** A failed download offers to retry it (the activity's download retry dialog). */
	 @Override
	 public void onError()
	 {
		 fragment.handler.post(new ProgressFailRunnable(this));
	 }
}
