/*
 * Prepares a burn game before it starts. onCreate reads the game extras, builds the guide pager
 * and calls requestGuide, which asks the content manager for the game's album with
 * DataLoadListener as the callback. Picture downloads need both pictureList and the pager callback
 * that setPageCallback stores; setPageCallback starts the download at once if the list is already
 * there. finishGuide stores pictureList on TuBarApp, starts BurnPicActivity with the same extras
 * and finishes, while back cancels any sync download.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.listener.ProgressListener;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.TubaRef;

import java.util.ArrayList;

/**
 * This is responsible for burn game guide
 */
public class BurnPicGuidActivity extends BaseActivity{
    
    private Button startButton;
    private GuidePagerAdapter pagerAdapter;
    
    private ViewPager viewPager;
    
    /**
     * Pictures of the guide album; finishGuide passes this list to BurnPicActivity through
     * TuBarApp.
     */
    ArrayList pictureList;
    
    String ruleTag;
    private String gameId;
    String ruleTitle;
    
    ButtonDialog downloadRetryDialog;
    ButtonDialog guideRetryDialog;
    
    Handler handler = new Handler();
    
    TextView titleText;
    
    private ProgressListener pageCallback;
    
    
    /**
     * Takes ruleTag before gameId, unlike BurnPicActivity.start; both store the values under the
     * same extra keys.
     */
    public static void start(Activity activity, String ruleTag, String gameId, String ruleTitle) {
        Intent intent = new Intent(activity, BurnPicGuidActivity.class);
        intent.putExtra("GAME_RULE_TAG", ruleTag);
        intent.putExtra("GAME_ID_TAG", gameId);
        intent.putExtra("RULE_TITLE_TAG", ruleTitle);
        activity.startActivity(intent);
    }
    
    void loadPictures(ArrayList recommendData) {
        // No download starts once the activity is finishing. pageCallback stays null until
        // BurnGuideRuleFragment registers it in onActivityCreated, which then starts the download.
        if (!isFinishing() && pageCallback != null) {
            ManagerProvider.getSyncManager(getApplicationContext()).downloadPictures(recommendData, pageCallback);
        }
    }
    
    private void setupPager() {
        pagerAdapter = new GuidePagerAdapter(this, getSupportFragmentManager());
        
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }
    
    private void bindViews() {
        
        startButton = (Button)findViewById(R.id.button_guide);
        viewPager = (ViewPager) findViewById(R.id.pager);
        titleText = (TextView)findViewById(R.id.text_view_game_title);
        
        downloadRetryDialog = new ButtonDialog(this);
        downloadRetryDialog.setConfirmListener(new GuideOkClickListener(this));
        
        guideRetryDialog = new ButtonDialog(this);
        guideRetryDialog.setConfirmListener(new GuideRetryClickListener(this));
        
        startButton.setOnClickListener(new GuideSkipClickListener(this));
    }
    
    final void requestGuide() {
        // Source type 2 together with the game id names the game's album, the same reference that
        // BurnPicActivity.prepareShare builds.
        Album album = new Album();
        album.source = new TubaRef();
        album.source.type = 2;
        album.source.id = gameId;
        ManagerProvider.getContentManager(getApplicationContext()).loadAlbumDetail(new DataLoadListener(this), album);
    }
    
    
    public void finishGuide() {
        TuBarApp.getInstance().setGamePictures(pictureList);
        // gameId comes before ruleTag here to match the parameter order of BurnPicActivity.start.
        BurnPicActivity.start(this, gameId, ruleTag, ruleTitle);
        // Finishing removes the guide from the back stack, so pressing back in the game does not
        // return here.
        finish();
    }
    

    public void setPageCallback(ProgressListener pageCallback) {
        this.pageCallback = pageCallback;
        // If the album's pictures have already arrived, the download starts now; otherwise the
        // callback is only stored.
        if (pictureList != null) {
            loadPictures(pictureList);
        }
    }
        
    public void showDownloadRetryDialog() {
        // Not shown while the activity is finishing, because a dialog on a finishing activity's
        // window can fail to attach.
        if (downloadRetryDialog != null&&!isFinishing()) {
            downloadRetryDialog.show();
        }
    }
    
    
    public void goToPictureTab() {
        if (viewPager != null) {
            // Index 1 is the second page of GuidePagerAdapter.
            viewPager.setCurrentItem(1);
        }
    }
    

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes the activity first, then the sync download is cancelled so it does not
        // keep running for a closed guide.
        ManagerProvider.getSyncManager(getApplicationContext()).cancel();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burn_game_guide);
        
        ruleTag = getIntent().getStringExtra("GAME_RULE_TAG");
        gameId = getIntent().getStringExtra("GAME_ID_TAG");
        ruleTitle = getIntent().getStringExtra("RULE_TITLE_TAG");
        
        bindViews();
        setupPager();
        requestGuide();
    }
}
