/*
 * Decides where the app goes at start. It reads the cached cover ad before asking AdSwitchManager
 * to refresh, so the refresh does not change what this start shows. If there is a cover ad, it
 * logs a show event and puts CoverAdFragment over the content. Otherwise it opens MainActivity or
 * LoginActivity and finishes.
 */
package com.valtatix.tubar;

import android.content.Intent;
import android.os.Bundle;

import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.request.AdSwitchManager;
import com.valtatix.tubar.model.AdItem;
import com.valtatix.tubar.model.EventRecord;
import com.valtatix.tubar.views2.LoginActivity;
import com.valtatix.tubar.views2.MainActivity;
import com.valtatix.tubar.views3.CoverAdFragment;

/**
 * The launcher. It has the ads refreshed, and a cached cover ad is shown first (CoverAdFragment goes on to MainActivity);
 * otherwise a signed-in user, or one who chose to be remembered, goes straight to MainActivity
 * and anyone else to LoginActivity.
 */
public class StartActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before refreshAds is called, so this start shows the ad that was already cached.
        AdItem coverAd = AdSwitchManager.getInstance().getCoverAd(getApplicationContext());
        // The ad settings and files are fetched anew for the next start.
        AdSwitchManager.getInstance().refreshAds(getApplicationContext());
        if (coverAd != null) {
            // One show event is recorded for this ad, carrying the ad's id, source and name.
            EventRecord shown = new EventRecord();
            shown.type = 2;
            shown.adId = coverAd.id;
            shown.adSource = coverAd.source;
            shown.adName = coverAd.name;
            shown.action = "show_event";
            shown.count = 1;
            AdSwitchManager.getInstance().recordEvent(getApplicationContext(), shown);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, CoverAdFragment.newInstance(coverAd)).commit();
            // The activity is not finished here because it stays as the host of the fragment,
            // which goes on to MainActivity itself.
            return;
        }
        boolean enter = ManagerProvider.getShareManager(getApplicationContext()).isLoggedIn()
                || ManagerProvider.getPrefsManager(getApplicationContext()).isRememberLogin();
        // A remembered login counts the same as an active one for skipping the login screen.
        startActivity(new Intent(this, enter ? MainActivity.class : LoginActivity.class));
        // Finishing removes the launcher from the back stack, so Back from the next screen leaves
        // the app.
        finish();
    }
}
