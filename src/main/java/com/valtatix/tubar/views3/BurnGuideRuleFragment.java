/*
 * Shows the rule text of the burn game guide and wires its next button. newInstance stores the raw
 * rule in the arguments. onCreate reads it back and turns its markers into line breaks.
 * onCreateView binds the views and shows the text, and onActivityCreated registers a progress
 * listener with the host activity. Each step uses what the one before it set, so this order must
 * hold.
 */
package com.valtatix.tubar.views3;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.common.BaseFragment;
import com.valtatix.tubar.manager.listener.ProgressListener;

/**
 * Second page of the burn game guide, showing the rule text
 */
public class BurnGuideRuleFragment extends BaseFragment {
    
    private ProgressListener pageListener;
    Button nextButton;
    private TextView ruleText;
    private String ruleTag;
    /**
     * Package-visible, not private, so other classes in this package can reach these views, the
     * handler and the flag; loaded starts false and nothing in this class changes it.
     */
    TextView countText;
    ProgressBar progressBar;
    Handler handler = new Handler();
    boolean loaded = false;
    ProgressBar loadingBar;
    
    private void setupListeners() {
        pageListener = new FragmentProgressListener(this);
        ((BurnPicGuidActivity)getActivity()).setPageCallback(pageListener);
        // The click listener gets this fragment, so the next button acts on these views.
        nextButton.setOnClickListener(new GuideNextClickListener(this));
    }
    
    private void bindViews(View view) {
        nextButton = (Button)view.findViewById(R.id.button_guide_next);
        ruleText = (TextView)view.findViewById(R.id.text_view_rule_content);
        countText = (TextView)view.findViewById(R.id.text_view_picture_count);
        progressBar = (ProgressBar)view.findViewById(R.id.progress_bar_download);
        loadingBar = (ProgressBar)view.findViewById(R.id.progress_bar_loading_big);
        // ruleTag is already filled at this point because onCreate runs before onCreateView.
        ruleText.setText(ruleTag);
    }
    
    public static BurnGuideRuleFragment newInstance(String ruleTag) {
        BurnGuideRuleFragment myFragment = new BurnGuideRuleFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putString("GAME_RULE_TAG_FRAGMENT", ruleTag);
        myFragment.setArguments(args);
        return myFragment;
    }
 
    // react when the activity has been created 
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The next button is bound in onCreateView, which runs before onActivityCreated, so it is
        // never null here.
        setupListeners();
    }
 
    // method called once the fragment is created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments ruleTag stays null, and bindViews then passes null to setText.
        if (getArguments() != null) {
            // Bundle.getString returns null when the key is missing, so the line below falls back
            // to an empty string.
            ruleTag = getArguments().getString("GAME_RULE_TAG_FRAGMENT");
            // "#0#" marks line breaks in the rule text, so "a#0#b" shows as "a" and "b" on two
            // lines. It contains no regex metacharacters, so replaceAll matches it literally.
            ruleTag = ruleTag == null ? "" : ruleTag.replaceAll("#0#", "\n");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_burngame_guide1, container, false);
        bindViews(view);
        return view;
    }

}
