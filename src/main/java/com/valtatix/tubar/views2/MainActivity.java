/*
 * Main screen on a sliding menu. On creation it registers a receiver for the HAVE_NEW_MSG
 * broadcast, shows a WallPaperListView in the container, builds the exit and update dialogs,
 * starts the update check and wires the header and tab clicks. It also keeps three counts, a
 * pending count and the current fragment tag, which other classes change through its public
 * setters. On each count change the sum is pushed to the registered CountListener. A new intent
 * repeats the fragment and dialog setup and restyles the tabs, and Back opens the exit dialog
 * instead of finishing.
 */
package com.valtatix.tubar.views2;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatix.tubar.R;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.slidingMenu.MenuActivity;
import com.valtatix.tubar.manager.callback.BadgeCountListener;
import com.valtatix.tubar.manager.listener.CountListener;
import com.valtatix.tubar.views.ExitDialog;
import com.valtatix.tubar.views.UpdateDialog;
import com.valtatix.tubar.views3.WallPaperListView;

public class MainActivity extends MenuActivity {
	private ImageView menuImage;
	private TextView homeTextView;
	TextView firstTextView,secondTextView;
    private ExitDialog exitDialog;
    UpdateDialog updateDialog;
    
    private CountListener statusListener;
	private BadgeCountListener refreshListener;
    CountListener secondaryListener;
    /**
     * The receiver is created with the field, so it exists before initFragment registers it, and
     * onDestroy unregisters this same instance.
     */
    BroadcastReceiver messageReceiver=new MessageCountReceiver(this);//消息接收器
    /**
     * Starts empty rather than null, so isCurrentTag can call equals straight away. initFragment
     * then sets it to "WallPaperListView".
     */
    String currentTag="";
    private int countA=0,countB=0,countC=0,pendingCount=0,baseCount=0;
	int currentIndex=1;
	private Handler handler=new Handler();
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态，也不调用父类实现
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // initFragment runs before findViews, so it touches no tab views. onNewIntent calls it
        // again once the views exist.
        initFragment();
        initUpdate();
        findViews();
        bindClicks();
    }

    /**
     * 寻找控件
     */
    private void findViews() {
    	homeTextView=(TextView) findViewById(R.id.main_home);
    	menuImage=(ImageView) findViewById(R.id.main_menu);
    	firstTextView=(TextView) findViewById(R.id.main_first_tab);
    	secondTextView=(TextView) findViewById(R.id.main_second_tab);
    }

    /**
     * 绑定点击事件
     */
    private void bindClicks() {
    	homeTextView.setOnClickListener(new OfflineDownloadClickListener(this));
    	menuImage.setOnClickListener(new ToggleMenuClickListener(this));
    	firstTextView.setOnClickListener(new ClassificationTabClickListener(this));
    	secondTextView.setOnClickListener(new WallPaperTabClickListener(this));
    }

    /**
     * 初始化Fragment
     */
    private void initFragment(){
    	IntentFilter commentFilter=new IntentFilter();
    	commentFilter.addAction("HAVE_NEW_MSG");
    	// The receiver hears only the HAVE_NEW_MSG action and stays registered until onDestroy.
    	registerReceiver(messageReceiver, commentFilter);
    	// replace removes whatever fragment sits in R.id.container, so repeated calls leave a
    	// single WallPaperListView. commit only schedules the change, so the fragment attaches on
    	// a later pass of the main thread.
    	getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.container,WallPaperListView.newInstance("00000013929669107943130401"))
		.commit();
    	currentTag="WallPaperListView";
    	TuBarApp.getInstance().setMenuPosition(-1);
    }
    
    
    private void initUpdate() {
        exitDialog = new ExitDialog(this, R.style.ExitDialog);// 初始化Dialog
        updateDialog = new UpdateDialog(this, R.style.ExitDialog);// 初始化更新dialog

        // updateDialog is package-visible, so listener classes in this package that receive this
        // activity can reach it.
        updateDialog.setCallback(new UpdateRequestListener(this));

        com.umeng.update.c.b(false);
        com.umeng.update.c.a(new UpdateCheckListener(this));
        com.umeng.update.c.a(false);
        com.umeng.update.c.a(this);
    }
    
	/**
	 * Replaces all three counts and reports their sum; for example (2, 3, 1) sends 6 to
	 * onCountChanged. Nothing is reported while no status listener is set.
	 */
	public void setCounts(int a,int b,int c){
		this.countA=a;
		this.countB=b;
		this.countC=c;
		if(statusListener!=null){
			statusListener.onCountChanged(countA+countB+countC);
		}
	}
	public void setStatusListener(CountListener statusListener) {
		this.statusListener = statusListener;
	}
	public void setRefreshListener(BadgeCountListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	public void setCurrentTag(String tag){
		this.currentTag=tag;
	}
	/**
	 * This is the same sum setCounts reports. Values are not clamped, so a negative count lowers
	 * the total.
	 */
	public int getTotalCount(){
		return this.countA+this.countB+this.countC;
	}
	/**
	 * Reports baseCount + pendingCount. baseCount stays 0 in this class, so count 4 sends 4 to
	 * onNewFlagChanged.
	 */
	public void setPendingCount(int count){
		pendingCount=count;
		if(statusListener!=null){
			statusListener.onNewFlagChanged(baseCount+pendingCount);
		}
	}
	public void setSecondaryListener(CountListener listener){
		this.secondaryListener=listener;
	}
	public boolean isCurrentTag(String tag){
		// equals compares by content; a null argument returns false.
		return this.currentTag.equals(tag);
	}
	public int getPendingCount(){
		return pendingCount;
	}
	/**
	 * Only countC changes. With countA 2, countB 0 and count 5, the listener gets 7. The badge
	 * refresh runs only when both listeners are set.
	 */
	public void updateThirdCount(int count){
		countC=count;
		if(statusListener!=null){
			statusListener.onCountChanged(countA+countB+countC);
			if(refreshListener!=null){
				refreshListener.refreshBadge();
			}
		}
	}
	
    @Override
    public void onBackPressed() {
    	// Back never finishes the activity here; it only opens the exit dialog, and a call while
    	// the dialog is showing does nothing.
    	if(exitDialog!=null&&!exitDialog.isShowing()){
    		exitDialog.show();
    	}
    }
    
    @Override
    protected void onDestroy() {
    	// Unregistered before super.onDestroy, pairing with the registration in initFragment.
    	unregisterReceiver(messageReceiver);
        super.onDestroy();
        updateDialog = null;
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent replaces the fragment and rebuilds both dialogs; the second tab is current again.
		initFragment();
        initUpdate();
        // Index 1 goes with secondTextView, whose click listener is the wallpaper tab, so the
        // styling below matches the WallPaperListView that initFragment just showed.
        currentIndex=1;
        firstTextView.setBackgroundResource(R.drawable.tab_unselected);
        firstTextView.setTextColor(Color.WHITE);
        secondTextView.setBackgroundResource(R.drawable.tab_selected);
        secondTextView.setTextColor(Color.parseColor("#fc7900"));
	}


	@Override
	protected void onResume() {
		super.onResume();
		com.lotuseed.android.b.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.lotuseed.android.b.c(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
