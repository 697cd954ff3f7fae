/*
 * Runs the picture-burning game on the picture list that BurnPicGuidActivity.finishGuide stored on
 * TuBarApp, showing one picture at a time and recording how long each one took. onCreate must run
 * readIntentExtras, bindViews and setupClickListeners before loadPictures, because showing the
 * first picture needs the image loader, the time map and the bound views. Each showNextPicture
 * call loads a picture and then advances currentIndex. onBurnComplete times the picture on screen,
 * stores that time and starts the scale-out animation. Once currentIndex reaches the list size,
 * submitResult sends all recorded times, and prepareShare shares the result to every platform
 * whose flag is set.
 */
package com.valtatix.tubar.views3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.ImageLoader;
import com.valtatix.tubar.manager.cache.ImageConfig;
import com.valtatix.tubar.manager.request.EventTracker;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.TubaRef;
import com.valtatix.tubar.model.BurnResult;
import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.util.BitmapUtils;
import com.valtatix.tubar.views2.ConfirmDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * This is responsible for burn picture game
 */
public class BurnPicActivity extends BaseActivity{
    /**
     * Registered under the tag "BurnPicActivity"; onPause and onResume switch that same tag off
     * and on.
     */
    public ImageLoader imageCache;
    
    ImageView picView;
    ImageView hintView;
    ImageView burnStateImage;
    private TextView indexText;
    private TextView countText;
    TextView scoreText;
    private Button shareButton;
    
    
    TextView sinaText;
    TextView qqZoneText;
    TextView qqWeiboText;
    TextView wxFriendsText;
    TextView wxText;
    
    Handler handler = new Handler();
    /**
     * Raw list whose elements are cast to ImageItem; entries below currentIndex have already been
     * shown.
     */
    private ArrayList pictures;
    /**
     * Index of the next picture to show, not the one on screen: showNextPicture increments it
     * after starting the load, so the picture on screen is currentIndex-1.
     */
    private int currentIndex = 0;
    LinearLayout bottomLayout;
    private FrameLayout emptyLayout;
    FrameLayout resultLayout;
    
    
    /**
     * onBurnComplete subtracts startTime from the clock; elapsedTime holds that difference in
     * milliseconds for the last finished picture.
     */
    long startTime;
    long elapsedTime;

    ImageView leftHint;
    ImageView rightHint;
    
    
    private ImageView leftFinger;
    private ImageView rightFinger;

    boolean pressing = false;

    LinearLayout startLayout;
    private Button guideButton;
    
    Bitmap alertBackground;
    
    /**
     * Maps picture id to burn time in milliseconds; submitResult sends the whole map in one
     * request.
     */
    private LinkedHashMap timeRecords;
    
    LinearLayout tipLayout;
    View titleBar;
    private Button recommendButton;

    /**
     * Selected share platforms; prepareShare adds one platform and one tracking event for each
     * flag that is true.
     */
    boolean sinaShared = false;
    boolean qqZoneShared = false;
    boolean qqWeiboShared = false;
    boolean wxFriendsShared = false;
    boolean wxShared = false;
    
    String gameId;
    String ruleTag;
    String ruleTitle;

    int score = 0;
    
    /**
     * Text, image URL and share id that prepareShare copies into the ImageItem it shares.
     */
    String shareText = "";
    String shareUrl = "";
    String shareId = "";
    
    BurnResult burnResult;
    Dialog loginDialog;
    
    ConfirmDialog confirmDialog;
    ButtonDialog shareDialog;
    
    /**
     * volatile, so a write made on one thread is seen by other threads without locking.
     */
    volatile boolean timerRunning = false;
    
    /** Set while the scale-out animation between two pictures runs; touches are ignored then. */
    boolean isAnimating = false;
    
    /**
     * Update the share icons from the bound share platforms
     */
    final void updateShareIcons() {
        // Each platform is checked on its own, and the icon and flag follow the current
        // authorization, so a revoked platform is switched back off.
        if (ManagerProvider.getShareManager(getApplicationContext()).isAuthorized(SharePlatform.SINA_WEIBO)) {
            sinaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_button_on, 0, 0, 0);
            sinaShared = true;
        } else {
            sinaText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_button, 0, 0, 0);
            sinaShared = false;
        }
        
        if (ManagerProvider.getShareManager(getApplicationContext()).isAuthorized(SharePlatform.QQ_WEIBO)) {
            qqWeiboText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_button_on, 0, 0, 0);
            qqWeiboShared = true;
            // QQ Zone is set here only provisionally: the QQ_SHUOSHUO check below always rewrites
            // qqZoneText and qqZoneShared, so in the end QQ Zone follows QQ_SHUOSHUO alone.
            qqZoneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_button_on, 0, 0, 0);
            qqZoneShared = true;
        } else {
            qqWeiboText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_button, 0, 0, 0);
            qqWeiboShared = false;            
        }
        
        if (ManagerProvider.getShareManager(getApplicationContext()).isAuthorized(SharePlatform.QQ_SHUOSHUO)) {
            qqZoneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_button_on, 0, 0, 0);
            qqZoneShared = true;
        } else {
            qqZoneText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_button, 0, 0, 0);
            qqZoneShared = false;
        }
    }
    
    /**
     * readIntentExtras reads the extras back under the same three keys. Note the parameter order:
     * gameId comes before ruleTag.
     */
    public static void start(Activity activity, String gameId, String ruleTag, String ruleName) {
        Intent intent = new Intent(activity, BurnPicActivity.class);
        intent.putExtra("GAME_RULE_TAG", ruleTag);
        intent.putExtra("GAME_ID_TAG", gameId);
        intent.putExtra("RULE_TITLE_TAG", ruleName);
        activity.startActivity(intent);
    }

    private void loadPictures() {
        // Reads the list stored by BurnPicGuidActivity.finishGuide, shows the total count once,
        // then loads the first picture.
        pictures = TuBarApp.getInstance().getGamePictures();
        countText.setText(String.valueOf(pictures.size()));
        showNextPicture();
    }

    private void readIntentExtras() {
        ruleTag = getIntent().getStringExtra("GAME_RULE_TAG");
        gameId = getIntent().getStringExtra("GAME_ID_TAG");
        ruleTitle = getIntent().getStringExtra("RULE_TITLE_TAG");
        
        imageCache = ImageLoader.getInstance(getApplicationContext(),
                "BurnPicActivity",
                ((TuBarApp) getApplication()).getImageCache());
        // Width and height come from the display metrics, for example 1080 by 1920, so pictures
        // are decoded at full-screen size.
        ImageConfig config = new ImageConfig();
        config.width = getResources().getDisplayMetrics().widthPixels;
        config.height = getResources().getDisplayMetrics().heightPixels;
        // Size key 500 holds full-screen dimensions and is the key showNextPicture passes to
        // loadImage.
        imageCache.register(500, config);
        
        alertBackground = BitmapUtils.decodeResource(getApplicationContext(), R.drawable.alert_bg_game);
        
        // Insertion-ordered, so the submitted times keep the order in which pictures were
        // finished. A repeated picture id overwrites its earlier time but keeps its first
        // position.
        timeRecords = new LinkedHashMap();
    }
    

    final void submitResult() {
        // Removing the touch listener stops any further presses on the picture once all pictures
        // are done.
        picView.setOnTouchListener(null);
        startLayout.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        ManagerProvider.getContentManager(getApplicationContext()).submitGameResult(gameId, timeRecords, new BurnPicLoadCallback(this));
    }

    final void showNextPicture() {
        // Example with 3 pictures: calls at currentIndex 0, 1 and 2 show pictures 1 to 3, and the
        // fourth call, at 3, submits the result.
        if (currentIndex >= pictures.size()) {
            submitResult();
        } else {
            scheduleTimers();
            // Shown 1-based, so index 0 displays as 1.
            indexText.setText(String.valueOf(currentIndex+1));
            
            ImageItem item = (ImageItem)pictures.get(currentIndex);
            
            imageCache.loadImage(item.imageUrl, picView,
                    500, null,
                    new BurnPicImageCallback(this));
            
            // Advanced only after the load has started, which is why onBurnComplete reads
            // currentIndex-1.
            currentIndex++;
        }
    }

    final void prepareShare() {
        // Platforms are added in a fixed order: SINA_WEIBO, QQ_SHUOSHUO, QQ_WEIBO, WXFRIENDS, WX.
        // If no flag is set, the list is passed on empty.
        ArrayList list = new ArrayList();
        if (sinaShared) {
            list.add(SharePlatform.SINA_WEIBO);
            EventTracker.getInstance().trackGameShare(this, "sina");
        }
        if (qqZoneShared) {
            list.add(SharePlatform.QQ_SHUOSHUO);
            EventTracker.getInstance().trackGameShare(this, "zone");
        }
        if (qqWeiboShared) {
            list.add(SharePlatform.QQ_WEIBO);
            EventTracker.getInstance().trackGameShare(this, "QQ");
        }
        if (wxFriendsShared) {
            list.add(SharePlatform.WXFRIENDS);
            EventTracker.getInstance().trackGameShare(this, "wx");
        }
        if (wxShared) {
            list.add(SharePlatform.WX);
            EventTracker.getInstance().trackGameShare(this, "wx-f");
        }
        // A new item carries the share fields instead of one of the game's pictures.
        ImageItem item = new ImageItem();
        
        item.title = shareText;
        item.imageUrl = shareUrl;
        item.shareId = shareId;
        // ShareTask logs the share under the source type; a game is type 2, as in the guide's request.
        item.source = new TubaRef();
        item.source.type = 2;
        item.source.id = gameId;
        
        ManagerProvider.getSocialShareManager(getApplicationContext()).share(true, shareText, item, list, new ShareResultListener(this));
    }
    
    
    /**
     * Each listener is handed this activity and can reach its package-private members from the
     * same package.
     */
    private void setupClickListeners() {
        guideButton.setOnClickListener(new BurnPicGuideClickListener(this));
        recommendButton.setOnClickListener(new RecommendClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        picView.setOnTouchListener(new PressTouchListener(this));
        sinaText.setOnClickListener(new WeiboClickListener(this));
        qqZoneText.setOnClickListener(new QqZoneClickListener(this));
        qqWeiboText.setOnClickListener(new BurnPicQqWeiboClickListener(this));
        wxFriendsText.setOnClickListener(new BurnPicWxFriendsClickListener(this));
        wxText.setOnClickListener(new BurnPicWxClickListener(this));
    }
    

    final void onBurnComplete() {
        
        // Both flags are reset before the time is taken, so the finished picture no longer counts
        // as pressed.
        this.timerRunning = false;
        this.pressing = false;
        
        burnStateImage.setVisibility(View.INVISIBLE);
       
        // Example: startTime 10000 and a current time of 12500 record 2500 ms.
        elapsedTime = System.currentTimeMillis()-startTime;
        // currentIndex-1 is the picture on screen, because showNextPicture has already advanced
        // the index.
        ImageItem item = (ImageItem)pictures.get(currentIndex-1);
        
        
        String pictureId = item.detail.id;
        
        timeRecords.put(pictureId, elapsedTime);
        
        Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.picture_scale);
        // BurnPicAnimationListener receives the start, repeat and end events of the scale
        // animation.
        scaleAnim.setAnimationListener(new BurnPicAnimationListener(this));
        
        picView.startAnimation(scaleAnim);
    }

    
    /**
     * Bind all views
     */
    private void bindViews() {
        picView = (ImageView)findViewById(R.id.img_view_pic_view);
        hintView = (ImageView)findViewById(R.id.img_view_hint);
        burnStateImage = (ImageView)findViewById(R.id.img_view_plus_one);
        indexText = (TextView)findViewById(R.id.text_view_index);
        countText = (TextView)findViewById(R.id.text_view_count);
        emptyLayout = (FrameLayout)findViewById(R.id.frame_layout_empty_layout);
        resultLayout = (FrameLayout)findViewById(R.id.frame_layout_result_view);
        leftHint = (ImageView)findViewById(R.id.img_view_left_hint);
        rightHint = (ImageView)findViewById(R.id.img_view_right_hint);
        leftFinger = (ImageView)findViewById(R.id.img_view_left_finger);
        rightFinger = (ImageView)findViewById(R.id.img_view_right_finger);
        
        scoreText = (TextView)findViewById(R.id.text_view_pic_score);
        shareButton = (Button)findViewById(R.id.button_share);
        bottomLayout = (LinearLayout)findViewById(R.id.linear_layout_bottom);
        
        sinaText = (TextView)findViewById(R.id.text_view_sina);
        qqZoneText = (TextView)findViewById(R.id.text_view_qqzone);
        qqWeiboText = (TextView)findViewById(R.id.text_view_qqweibo);
        wxFriendsText = (TextView)findViewById(R.id.text_view_wxfriends);
        wxText = (TextView)findViewById(R.id.text_view_wx);
        
        startLayout = (LinearLayout)findViewById(R.id.linear_layout_start);
        tipLayout = (LinearLayout)findViewById(R.id.linear_layout_tips);
        titleBar = findViewById(R.id.linear_layout_title);
        guideButton = (Button)findViewById(R.id.button_burn_guide);
        recommendButton = (Button)findViewById(R.id.button_recommend);
        
        confirmDialog = new ConfirmDialog(this, getString(R.string.burn_game_exit_title), getString(R.string.burn_game_exit_confirm), getString(R.string.burn_game_exit_cancel));
        
        confirmDialog.setOnConfirmListener(new BurnPicConfirmListener(this));
        
        // A message dialog whose one positive button has no listener, so pressing it only closes
        // the dialog.
        loginDialog = new AlertDialog.Builder(this).setMessage("请先安装微信").setPositiveButton("确定", null).create();

        shareDialog = new ButtonDialog(this);
        
        shareDialog.setConfirmListener(new BurnPicDismissListener(this));
        
        float density = getResources().getDisplayMetrics().density;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        
        // position the side hints relative to the screen size
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)leftHint.getLayoutParams();
        
        params.gravity = Gravity.TOP | Gravity.LEFT;
        
        // Example on a 1080 by 1920 screen at density 3: top is (int)(1920*0.77)=1478 minus
        // (int)(3*38.5)=115, giving 1363; left is (int)(1080*0.59375)=641 minus 115, giving 526.
        params.topMargin = (int)(screenHeight*0.77F)-(int)(density*38.5);
        params.leftMargin = (int)(screenWidth*0.59375F)- (int)(density*38.5);
        
        leftHint.setLayoutParams(params);
        // Both hints get the same params object, so they sit at the same spot.
        rightHint.setLayoutParams(params);
        
        params = (FrameLayout.LayoutParams)leftFinger.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        
        // Uses the same anchor as the hints, shifted 15 dp up and 25 dp left; on the example
        // screen that gives 1433 and 566.
        params.topMargin = (int)(screenHeight*0.77F)-(int)(15.0F*density);
        params.leftMargin = (int)(screenWidth*0.59375F)- (int)(25.0F*density);
        leftFinger.setLayoutParams(params);
        
        params = (FrameLayout.LayoutParams)rightFinger.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        
        // Shifted 80 dp up and 10 dp right of the anchor; on the example screen that gives 1238
        // and 671.
        params.topMargin = (int)(screenHeight*0.77F)- (int)(80.0F*density);
        params.leftMargin = (int)(density*10.0F)+(int)(screenWidth*0.59375F);
        rightFinger.setLayoutParams(params);
        // The hint timers are posted by showNextPicture for every picture, the first included.
    }
    
    /**
     * Clears any running animation on both side hints and hides them.
     */
    final void stopAnimations() {
        leftHint.clearAnimation();
        leftHint.setVisibility(View.GONE);
        rightHint.clearAnimation();
        rightHint.setVisibility(View.GONE);
    }

    private void scheduleTimers() {
        // The left hint runnable runs after 100 ms and the right one a second later, at 1100 ms.
        // Both go through the handler created when the activity was constructed.
        handler.postDelayed(new BurnPicShowLeftRunnable(this), 100L);
        handler.postDelayed(new BurnPicShowRightRunnable(this), 1100L);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burn_game);
        
        readIntentExtras();
        
        bindViews();
        
        setupClickListeners();
        
        loadPictures();
        
        updateShareIcons();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same tag that readIntentExtras passed to ImageLoader.getInstance.
        imageCache.setActive("BurnPicActivity", false);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        imageCache.setActive("BurnPicActivity", true);
    }
    
    
    /** Back asks first; BurnPicConfirmListener ends the game. */
    @Override
    public void onBackPressed() {
        confirmDialog.show();
    }
}
