package com.valtatix.tubar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.cache.CacheKeys;
import com.valtatix.tubar.manager.request.AdSwitchManager;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.AdItem;
import com.valtatix.tubar.views.ExitDialog;
import com.valtatix.tubar.views2.LoginActivity;
import com.valtatix.tubar.views2.MainActivity;
import com.valtatix.tubar.views3.CoverAdFragment;
import com.valtatix.tubar.views3.WallPaperListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer(null);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private Intent launch() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The intent is only recorded, not opened, so tests build the target activity from it
        // themselves.
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void newUserIsSentToLogin() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void rememberedUserReachesHomeWithGridMenuAndExitDialog() throws Exception {
        // Set before launch so StartActivity sees it when choosing the next screen.
        ManagerProvider.getPrefsManager(RuntimeEnvironment.getApplication()).setRememberLogin(true);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.settle(300);
        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(content instanceof WallPaperListView);

        // The menu button toggles, so the first click opens the left menu and the second closes
        // it.
        main.findViewById(R.id.main_menu).performClick();
        assertTrue(main.getSlidingMenu().isLeftMenuShowing());
        main.findViewById(R.id.main_menu).performClick();
        assertFalse(main.getSlidingMenu().isMenuShowing());

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        // Cancel must dismiss the dialog while leaving the activity running.
        dialog.findViewById(R.id.exit_cancel_button).performClick();
        assertFalse(dialog.isShowing() || main.isFinishing());
        main.onBackPressed();
        dialog.findViewById(R.id.exit_confirm_button).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cachedCoverAdIsShownBeforeHome() throws Exception {
        AdItem ad = new AdItem();
        ad.id = "cover1";
        ad.type = 2;
        ad.weight = 1;
        ad.format = "png";
        ad.duration = 100;
        ad.url = StandInServer.getBaseUrl() + "/img/p1.png";
        ArrayList<AdItem> ads = new ArrayList<AdItem>();
        ads.add(ad);
        AccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAds(ads);
        // With the ad list saved and the cover switch set, StartActivity is expected to show the
        // cover ad.
        AdSwitchManager.getInstance().setCoverSwitch(RuntimeEnvironment.getApplication(), 1);
        // The file goes under TubarPicture/ADS on external storage. Its three bytes are never
        // decoded by the assertions, which check only which fragment appears and which activity
        // follows.
        File dir = new File(Environment.getExternalStorageDirectory(), "TubarPicture/ADS");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, CacheKeys.toFileName(ad.url)));
        out.write(new byte[]{1, 2, 3});
        out.close();

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Right after setup, the cover fragment fills the content view and home has not started
        // yet.
        assertTrue(start.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof CoverAdFragment);
        TestSupport.settle(300);
        // After settling, StartActivity has moved on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
