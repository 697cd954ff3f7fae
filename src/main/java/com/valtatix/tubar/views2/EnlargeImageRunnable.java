/*
 * Shows the thumbnail bitmap for an enlarged picture and then, unless a large image is already
 * loaded, starts loading a bigger version chosen from the picture's URLs. It runs on the
 * fragment's handler and chains to EnlargeLoadCallback and then EnlargeBackgroundRunnable for the
 * second image.
 */
package com.valtatix.tubar.views2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.util.BitmapUtils;

class EnlargeImageRunnable implements Runnable {

    private final ImageView imageView;

    private final Bitmap bitmap;

    private final boolean fromMemoryCache;

    final EnlargeThumbCallback owner;

    EnlargeImageRunnable(EnlargeThumbCallback owner, boolean fromMemoryCache, ImageView imageView,
                         Bitmap bitmap) {
        this.owner = owner;
        this.fromMemoryCache = fromMemoryCache;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    public void run() {

        // A null activity means the fragment is detached; the whole update is skipped, including
        // the SearchEnlargeActivity cast below.
        if (owner.fragment.getActivity() != null) {

            if (!fromMemoryCache) {

                BitmapUtils.animateIn(imageView);

            }

            imageView.setImageBitmap(bitmap);
            owner.fragment.adjustImageSize(imageView, bitmap.getWidth(),
                    bitmap.getHeight());

            // url stays empty when there is no picture, and the emptiness check below then skips
            // the second load.
            String url = "";
            if (owner.fragment.picture != null) {
                url = owner.fragment.picture.largeUrl;
                String middleUrl = owner.fragment.picture.middleUrl;

                // Non-GIF pictures use the alternate URL unless large images are enabled
                if (TextUtils.isEmpty(url)
                        || !(url.endsWith(".gif") || url.endsWith(".GIF"))) {

                    // Example: a largeUrl ending in .jpg with large images off becomes middleUrl;
                    // one ending in .gif keeps largeUrl whatever the preference; an empty largeUrl
                    // also falls back to middleUrl when large images are off.
                    if (!ManagerProvider.getPrefsManager(
                            owner.fragment.getActivity().getApplicationContext()).isLargeImageEnabled()) {

                        url = middleUrl;
                    }
                }

            }

            // LoadingHideRunnable sets loaded, so once a large image is reported loaded a later
            // thumbnail delivery starts no new load; an empty chosen URL, such as a missing
            // middleUrl, also skips it. The activity must be a SearchEnlargeActivity, whose
            // imageLoader does the fetch.
            if (!owner.fragment.loaded && !TextUtils.isEmpty(url)) {

                ((SearchEnlargeActivity) owner.fragment.getActivity()).imageLoader
                        .loadImage(url, owner.fragment.imageView, 501, null,
                                new EnlargeLoadCallback(EnlargeImageRunnable.this));
            }
        }
    }
}
