/*
 * Shows the first page of the burn game guide. onCreateView inflates the layout, and bindViews
 * attaches a GuideButtonClickListener to its only button. The other lifecycle methods only call
 * through to super.
 */
package com.valtatix.tubar.views3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseFragment;

/**
 * This is responsible for first page with start button
 */
public class BurnGuideStartFragment extends BaseFragment {
    
    /**
     * Set again on every onCreateView, so a recreated view gets a new button reference and a new
     * listener.
     */
    private Button guideButton;
    
    private void bindViews(View view) {
        // The button is looked up in the newly inflated view, because that view is not yet
        // attached to the activity when this runs from onCreateView.
        guideButton = (Button)view.findViewById(R.id.button_guide_next);
        // The listener holds this fragment, so a tap acts on this page and its host.
        guideButton.setOnClickListener(new GuideButtonClickListener(this));
    }
    
    public static BurnGuideStartFragment newInstance() {
        // No arguments are attached; this page needs no input.
        return new BurnGuideStartFragment();
    }
 
    // react when the activity has been created 
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
 
    // method called once the fragment is created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view  = inflater.inflate(R.layout.fragment_burngame_guide0, container, false);
        bindViews(view);
        return view;
    }
}
