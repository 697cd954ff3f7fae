/*
 * Checks the ad path from start to end. The first app start fetches /ads/config from StandInServer
 * and stores the switches, the feed interval and the ads. A second start then reads those stored
 * ads, shows the cover ad fragment, logs a show event and moves on. The second test switches
 * everything off on the server and checks that stored ads are then hidden. Every test starts its
 * own server, and tearDown stops it.
 */
package com.valtatix.tubar.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.StartActivity;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.manager.request.AdSwitchManager;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.AdItem;
import com.valtatix.tubar.views2.LoginActivity;
import com.valtatix.tubar.views2.MainActivity;
import com.valtatix.tubar.views3.CoverAdFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * setup() runs the activity through create, start and resume. The 1500 ms settle gives the
     * background ad fetch and any delayed navigation time to finish.
     */
    private StartActivity start() throws Exception {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.settle(1500);
        return a;
    }

    @Test
    public void startFetchesAdsSoTheNextStartShowsTheCoverAndFeedsGetTheirAd() throws Exception {
        TestSupport.startServer(null);
        StartActivity first = start();
        // On the first start nothing is stored yet, so there is no cover, and the start hands over
        // to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StandInServer.getRequests().contains("GET /ads/config"));
        assertEquals(4, AdSwitchManager.getInstance().getFeedInterval(ctx));
        ArrayList feed = AdSwitchManager.getInstance().getFeedAds(ctx);
        assertEquals("ad1", ((AdItem) feed.get(0)).id);

        // Clearing the events makes index 0 the cover event raised by the second start.
        com.lotuseed.android.b.events.clear();
        StartActivity second = start();
        // The cover ad stored by the first start is now on hand, so the second start shows
        // CoverAdFragment in its content area.
        assertTrue(second.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof CoverAdFragment);
        assertEquals("cover", com.lotuseed.android.b.events.get(0)[0]);
        assertEquals("ad2", com.lotuseed.android.b.events.get(0)[1]);
        Cursor c = AccountStore.getInstance(ctx).getReadableDatabase().rawQuery("SELECT type, ad_id, action FROM ad_events", null);
        assertTrue(c.moveToFirst());
        // Checks only the first row of ad_events: type 2, ad id ad2, action show_event.
        assertEquals("2 ad2 show_event", c.getInt(0) + " " + c.getString(1) + " " + c.getString(2));
        c.close();
        // Another 1000 ms on top of start()'s 1500 lets the cover run out before the start opens
        // the next screen.
        TestSupport.settle(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchesOffFromTheServerHideCachedAds() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), "UTF-8"));
        // Overrides the seed's adConfig: feed and cover off, interval 6.
        seed.put("adConfig", new JSONObject().put("feed", 0).put("cover", 0).put("interval", 6));
        TestSupport.startServer(seed.toString());
        start();
        // The single type-2 ad is still stored; only the switches keep it from being handed out,
        // while the interval still follows the server.
        assertEquals(1, AccountStore.getInstance(ctx).getAds(2).size());
        assertNull(AdSwitchManager.getInstance().getCoverAd(ctx));
        assertNull(AdSwitchManager.getInstance().getFeedAds(ctx));
        assertEquals(6, AdSwitchManager.getInstance().getFeedInterval(ctx));
    }
}
