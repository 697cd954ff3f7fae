package com.valtatix.tubar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.model.ImageItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The viewer plays the sound a picture names while its page is shown. */
@RunWith(RobolectricTestRunner.class)
public class PictureSoundTest {
    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void shownPagePlaysItsSoundFromTheServerAndLeavingItStops() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), "UTF-8"));
        JSONArray pics = seed.getJSONArray("pictures");
        for (int i = 0; i < pics.length(); i++) {
            // Marks every seeded picture with music before the server starts, so each item in the
            // c2 timeline comes back with a musicUrl.
            pics.getJSONObject(i).put("music", true);
        }
        TestSupport.startServer(seed.toString());
        ArrayList<ImageItem> list = EnlargeViewerTest.timeline("c2");
        for (ImageItem item : list) {
            // ShadowMediaPlayer needs MediaInfo registered for a data source before it can prepare
            // it; here each sound gets a 5000 ms duration and a 0 ms preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.musicUrl), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        final ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // The listener is installed before the viewer is built, so it also captures players
        // created during the activity's setup.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        TuBarApp.getInstance().setImageList(list);
        EnlargeActivity.launch(opener, 0, "c2", null, null, false);
        EnlargeActivity a = Robolectric.buildActivity(EnlargeActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
        TestSupport.settle(800);

        ShadowMediaPlayer first = null;
        // Scans every captured player and keeps the last one whose data source equals page 0's
        // sound; if none matches, first stays null and the state check below throws.
        for (MediaPlayer p : players) {
            ShadowMediaPlayer s = (ShadowMediaPlayer) Shadow.extract(p);
            if (DataSource.toDataSource(list.get(0).musicUrl).equals(s.getDataSource())) {
                first = s;
            }
        }
        assertTrue(list.get(0).musicUrl.startsWith(StandInServer.getBaseUrl() + "/media/"));
        assertEquals(ShadowMediaPlayer.State.STARTED, first.getState());

        a.viewPager.setCurrentItem(1);
        TestSupport.settle(800);
        // IDLE is the state a MediaPlayer enters after reset(), so this check expects leaving page
        // 0 to reset its player, not merely pause or stop it.
        assertEquals(ShadowMediaPlayer.State.IDLE, first.getState());
    }
}
