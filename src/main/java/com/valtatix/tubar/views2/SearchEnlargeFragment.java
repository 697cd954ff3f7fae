/*
 * Shows one ImageItem inside SearchEnlargeActivity's pager. The picture travels in the arguments.
 * onCreateView reads it and wires a tap to openPager. onActivityCreated starts the thumbnail
 * through the activity's shared imageLoader, or posts a placeholder when there is no thumbnail
 * URL. adjustImageSize fits a view to the screen width for a given picture size.
 */
package com.valtatix.tubar.views2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.model.ImageItem;

/** One page of SearchEnlargeActivity: the thumbnail first, then the large picture. */
public class SearchEnlargeFragment extends Fragment {
    private static final String ARG_PICTURE = "picture";
    Handler handler = new Handler();
    View progressView;
    ImageView imageView;
    ImageItem picture;
    /** Set once the large picture is shown; no further large request is made. */
    boolean loaded;
    LoadingStateListener loadingListener = new LoadingStateListener(this);

    public static SearchEnlargeFragment newInstance(ImageItem picture) {
        SearchEnlargeFragment fragment = new SearchEnlargeFragment();
        Bundle args = new Bundle();
        // Serializable arguments survive the pager destroying and recreating the fragment, which a
        // constructor parameter would not.
        args.putSerializable(ARG_PICTURE, picture);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        picture = (ImageItem) getArguments().getSerializable(ARG_PICTURE);
        View view = inflater.inflate(R.layout.fragment_search_enlarge, container, false);
        imageView = (ImageView) view.findViewById(R.id.search_enlarge_image);
        progressView = view.findViewById(R.id.search_enlarge_progress);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchEnlargeActivity) getActivity()).openPager();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EnlargeThumbCallback callback = new EnlargeThumbCallback(this);
        // A null picture or an empty thumbnail URL skips the loader, but the placeholder still
        // goes through the same callback.
        if (picture == null || TextUtils.isEmpty(picture.thumbUrl)) {
            handler.post(new PlaceholderRunnable(callback, imageView));
        } else {
            // getActivity() is assumed to be a SearchEnlargeActivity, whose imageLoader is asked
            // for the thumbnail under key 500.
            loadingListener.onResult(false);
            ((SearchEnlargeActivity) getActivity()).imageLoader.loadImage(picture.thumbUrl, imageView, 500, null, callback);
        }
    }

    /** Sizes the view to the screen width, keeping the width:height ratio of the picture. */
    void adjustImageSize(ImageView view, int width, int height) {
        // Zero or negative sizes would divide by zero or give a negative height, so the layout
        // stays unchanged.
        if (width <= 0 || height <= 0) {
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth;
        // A 400 by 300 picture on a 1080 px wide screen gets 1080 * 300 / 400 = 810 px of height;
        // integer division truncates.
        params.height = screenWidth * height / width;
        view.setLayoutParams(params);
    }
}
