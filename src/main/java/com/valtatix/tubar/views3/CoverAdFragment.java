/*
 * Shows a full-screen cover ad saved on external storage under a file name derived from the ad
 * URL, then hands off to MainActivity. onCreate reads the AdItem and creates the handler,
 * onCreateView binds both views, and onActivityCreated calls showAd, so the views and handler
 * exist before they are used. A gif plays in GifView and a still image is decoded into the
 * ImageView. The next step is a runnable posted after the chosen delay or, for a gif with duration
 * -1, the gif's play listener, and onDestroyView releases the gif.
 */
package com.valtatix.tubar.views3;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.gif.GifView;
import com.valtatix.tubar.manager.cache.CacheKeys;
import com.valtatix.tubar.model.AdItem;
import com.valtatix.tubar.views2.MainActivity;

import java.io.File;

public class CoverAdFragment extends Fragment{
    
    private AdItem adInfo;
    
    private Handler handler;
    
    private ImageView adImage;
    
    private GifView gifView;
    
    public static CoverAdFragment newInstance(AdItem adInfo) {
        CoverAdFragment fragment = new CoverAdFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_intent_cover_ad", adInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    private void onEmpty() {
    }
    
    
    private void bindViews(View view) {
        adImage = (ImageView)view.findViewById(R.id.img_view_hint);
        gifView = (GifView)view.findViewById(R.id.gif_view);
    }
    
    private void showAd() {
        String localStoreFolder = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/"
                + "/TubarPicture/ADS/";
        File adFile = new File(localStoreFolder, CacheKeys.toFileName(adInfo.url));
        // adInfo.format must not be null, because equals is called on it.
        if (adInfo.format.equals("gif")) {
            gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gifView.setGifPath(adFile.getAbsolutePath());
            gifView.play();
            gifView.setBackgroundColor(Color.BLACK);
            // A duration of -1 leaves the timing to the gif's play listener; any other value is a
            // delay in milliseconds.
            if (adInfo.duration == -1) {
                gifView.setPlayListener(new CoverAdAnimationListener(this), 1);
            } else {
                handler.postDelayed(new CoverAdRefreshRunnable(this), adInfo.duration);
            }
        } else {
            adImage.setImageBitmap(BitmapFactory.decodeFile(adFile.getAbsolutePath()));
            // A still image waits 5000 ms when duration is -1 and otherwise the given duration;
            // for example, 3000 shows the ad for 3 seconds.
            handler.postDelayed(new CoverAdShowRunnable(this), adInfo.duration == -1 ? 5000 : adInfo.duration);

        }
    }

    final void goToMain() {
        startActivity(new Intent(getActivity(), MainActivity.class));
        // Finishing the host activity keeps the ad screen off the back stack.
        getActivity().finish();
    }
    
    final void releaseGif() {
        // Only gif ads start playback, so only they are released; setting gifView to null makes a
        // second call do nothing.
        if (gifView != null && adInfo.format.equals("gif")) {
            gifView.release();
        }
        gifView = null;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showAd();
        onEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back under the key that newInstance used to store it.
        adInfo = (AdItem)getArguments().getSerializable("key_intent_cover_ad");
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cover_ad, container, false);
        bindViews(view);
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseGif();
    }
}
