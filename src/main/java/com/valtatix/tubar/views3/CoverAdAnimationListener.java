/*
 * Watches the cover ad's GIF playback. When the reported state equals 1 and the fragment is still
 * attached, it frees the GIF and moves on to the main screen.
 */
package com.valtatix.tubar.views3;

import com.valtatix.tubar.common.gif.GifPlayListener;

class CoverAdAnimationListener implements GifPlayListener {

    final CoverAdFragment fragment;

    CoverAdAnimationListener(CoverAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int index) {
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 1 && fragment.getActivity() != null) {
            fragment.releaseGif();
            fragment.goToMain();
        }
    }
}
