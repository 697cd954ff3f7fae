/*
 * Reports an image save started by SaveClickListener: success shows a success toast with its icon,
 * and failure shows a plain failure toast; the start, progress and finish notices do nothing.
 */
package com.valtatix.tubar.views;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.callback.ImageSaveListener;

class SaveCallback implements ImageSaveListener {
	final SaveClickListener parent;

	SaveCallback(SaveClickListener saveClickListener) {
		parent = saveClickListener;
	}

	@Override
	public void onSaveStart() {

	}

	@Override
	public void onSaveProgress() {

	}

	@Override
	public void onSaveSuccess() {
		TuBarApp.getInstance().showToast(
				R.string.save_succ_no_clear,
				R.drawable.toast_success);
	}

	@Override
	public void onSaveFailed() {
		TuBarApp.getInstance().showToast(R.string.save_failed);
	}

	@Override
	public void onSaveFinish() {

	}

}
