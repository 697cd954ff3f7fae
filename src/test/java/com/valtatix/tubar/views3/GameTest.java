package com.valtatix.tubar.views3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.stub.signin.SignInService;
import com.valtatix.tubar.R;
import com.valtatix.tubar.StartActivity;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.views2.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    @Before
    public void setUp() throws Exception {
        // The seed file is read relative to the working directory. g2 is added by plain text
        // replacement, which matches only if the file contains "games": [ with exactly one space.
        // g2 has two pictures, 3 players and bar a1.
        String seed = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/seed.json")), "UTF-8");
        TestSupport.startServer(seed.replace("\"games\": [", "\"games\": [{\"gameId\": \"g2\", \"name\": \"Slow hand\", "
                + "\"gameUrl\": \"Hold#0#long\", \"playerCount\": 3, \"pictures\": [\"g1p2\", \"g1p1\"], \"barId\": \"a1\"},"));
        // This stored score is what row 0's subtitle reports as beating 40% of players.
        ManagerProvider.getPrefsManager(RuntimeEnvironment.getApplication()).saveScore("g1", 40);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** App start, home, the game entry in the left menu's footer. */
    private GameListActivity openGameList() throws Exception {
        // With remember-login set, StartActivity's next started intent is used to build
        // MainActivity directly.
        ManagerProvider.getPrefsManager(RuntimeEnvironment.getApplication()).setRememberLogin(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        TestSupport.settle(200);
        main.findViewById(R.id.plazza_game_entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), next.getComponent().getClassName());
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class, next).setup().get();
        TestSupport.settle(400);
        return list;
    }

    /**
     * Builds a new row view each call, so every click acts on listeners the adapter has just
     * bound.
     */
    private View row(GameListActivity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.game_list_view);
        return view.getAdapter().getView(position, null, view);
    }

    /** The game list's row 1 (Quick eye) started and its guide run to the end: the game. */
    private BurnPicActivity openGame() throws Exception {
        // The pager is moved to page 1 before its next button is looked up, because that button is
        // only pressed on the rules page.
        BurnPicGuidActivity guide = openGuide();
        ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(1);
        TestSupport.settle(100);
        nextButtonOfPage(guide, 1).performClick();
        BurnPicActivity game = Robolectric.buildActivity(BurnPicActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        TestSupport.settle(300);
        return game;
    }

    private BurnPicGuidActivity openGuide() throws Exception {
        GameListActivity list = openGameList();
        row(list, 1).findViewById(R.id.action).performClick();
        // The guide gets 600 ms to fetch its picture list and download the pictures before it is
        // returned.
        BurnPicGuidActivity guide = Robolectric.buildActivity(BurnPicGuidActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TestSupport.settle(600);
        return guide;
    }

    private static View nextButtonOfPage(BurnPicGuidActivity guide, int page) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        // instantiateItem is used to reach the fragment held for the page, so the button found
        // belongs to the page the pager shows.
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView()
                .findViewById(R.id.button_guide_next);
    }

    private static void touch(View v, int action) {
        // Down time and event time are both now, and the touch lands at (10, 10) inside the view.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    private static String toastText() throws Exception {
        // Runs any posted work first, so a toast shown from a pending task is already the latest
        // one.
        TestSupport.settle(0);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void gameListShowsPlayedFirstScoresAlarmAndStartsAGame() throws Exception {
        GameListActivity list = openGameList();
        // Three games are listed. g1 has a stored score and comes first as Quick eye, and g2
        // follows as the second row with its player count.
        assertEquals(3, list.adapter.getCount());
        assertEquals("Quick eye", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("击败了全国40%的人", ((TextView) row(list, 0).findViewById(R.id.subtitle)).getText().toString().replace(" ", ""));
        assertEquals("有3位好友在玩", ((TextView) row(list, 1).findViewById(R.id.subtitle)).getText().toString().replace(" ", ""));

        // Row 2's action opens a view intent, while row 1 starts the guide with g2's id and name
        // as extras.
        row(list, 2).findViewById(R.id.action).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(list).getNextStartedActivity().getAction());
        row(list, 1).findViewById(R.id.action).performClick();
        Intent guide = shadowOf(list).getNextStartedActivity();
        assertEquals(BurnPicGuidActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("g2", guide.getStringExtra("GAME_ID_TAG"));
        assertEquals("Slow hand", guide.getStringExtra("RULE_TITLE_TAG"));
        list.findViewById(R.id.game_list_close).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void guideDownloadsPicturesShowsProgressAndStartsTheGame() throws Exception {
        BurnPicGuidActivity guide = openGuide();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        // Next on page 0 only turns the pager to page 1. On that page, the title and the download
        // progress for g2's 2 pictures are checked.
        nextButtonOfPage(guide, 0).performClick();
        assertEquals(1, pager.getCurrentItem());
        TestSupport.settle(100);
        assertEquals("Slow hand", guide.titleText.getText().toString());
        BurnGuideRuleFragment page = (BurnGuideRuleFragment) pager.getAdapter().instantiateItem(pager, 1);
        // The message lists the count text, the progress and the picture list, so a failed load
        // shows how far the download got.
        assertEquals("loaded " + page.countText.getText() + " " + page.progressBar.getProgress() + " " + guide.pictureList, true, page.loaded);
        assertEquals(2, page.progressBar.getMax());
        assertEquals(2, page.progressBar.getProgress());
        page.nextButton.performClick();
        assertEquals(BurnPicActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The game receives the guide's own list object through TuBarApp, which assertSame checks
        // by identity. The guide then finishes.
        assertSame(guide.pictureList, TuBarApp.getInstance().getGamePictures());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideRetriesFailedListAndFailedDownloadThenSkips() throws Exception {
        // Port 1 refuses the connection, so fetching the guide's list fails and the list retry
        // dialog is shown.
        System.setProperty("tubar.api.base", "http://127.0.0.1:1");
        Intent intent = new Intent().putExtra("GAME_ID_TAG", "g1").putExtra("GAME_RULE_TAG", "r");
        BurnPicGuidActivity guide = Robolectric.buildActivity(BurnPicGuidActivity.class, intent).setup().get();
        TestSupport.settle(400);
        assertTrue(guide.guideRetryDialog.isShowing());

        System.setProperty("tubar.api.base", StandInServer.getBaseUrl());
        // A plain file is created at the TubarPicture/CACHE path before the retry. After this the
        // list loads but the downloads fail, so the download retry dialog is shown instead.
        File cache = new File(Environment.getExternalStorageDirectory(), "TubarPicture/CACHE");
        cache.getParentFile().mkdirs();
        cache.createNewFile();
        guide.guideRetryDialog.findViewById(R.id.btn_confirm).performClick();
        TestSupport.settle(600);
        assertFalse(guide.guideRetryDialog.isShowing());
        assertTrue(guide.downloadRetryDialog.isShowing());

        // Deleting the file clears the CACHE path, and the second retry must finish loading page
        // 1.
        cache.delete();
        guide.downloadRetryDialog.findViewById(R.id.btn_confirm).performClick();
        TestSupport.settle(600);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertTrue(((BurnGuideRuleFragment) pager.getAdapter().instantiateItem(pager, 1)).loaded);

        // The skip button finishes the guide and records GUIDE_SKIPPED in the default preferences.
        guide.findViewById(R.id.button_guide).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(guide).getBoolean("GUIDE_SKIPPED", false));

    }

    @Test
    public void backLeavesTheGuideAndStopsTheDownload() throws Exception {
        // A listening socket that is never accepted lets connections open without any reply, so
        // the download of the first picture stalls.
        java.net.ServerSocket stalled = new java.net.ServerSocket(0);
        BurnPicGuidActivity guide = openGuide();
        com.valtatix.tubar.model.ImageItem slow = new com.valtatix.tubar.model.ImageItem();
        com.valtatix.tubar.model.ImageItem next = new com.valtatix.tubar.model.ImageItem();
        slow.imageUrl = "http://127.0.0.1:" + stalled.getLocalPort() + "/slow.png";
        next.imageUrl = StandInServer.getBaseUrl() + "/img/p9.png";
        // The list is replaced with the stalling picture followed by a reachable one, and the
        // download retry is started by hand.
        guide.pictureList = new java.util.ArrayList(java.util.Arrays.asList(slow, next));
        guide.showDownloadRetryDialog();
        guide.downloadRetryDialog.findViewById(R.id.btn_confirm).performClick();
        TestSupport.settle(300);
        // Back is pressed while the first download is still waiting. Closing the socket afterwards
        // ends that request, and the second picture must never reach the cache.
        guide.onBackPressed();
        stalled.close();
        TestSupport.settle(500);
        assertTrue(guide.isFinishing());
        File cache = new File(Environment.getExternalStorageDirectory(), "TubarPicture/CACHE");
        assertFalse(new File(cache, com.valtatix.tubar.manager.cache.CacheKeys.toFileName(next.imageUrl)).exists());
    }

    @Test
    public void gameShowsPicturesBurnsOnHoldSubmitsAndSavesScore() throws Exception {
        BurnPicActivity game = openGame();
        // The counter shows 2 pictures with the first one current and drawn. The hints appear only
        // after about 1.2 s.
        assertEquals("2", ((TextView) game.findViewById(R.id.text_view_count)).getText().toString());
        assertEquals("1", ((TextView) game.findViewById(R.id.text_view_index)).getText().toString());
        assertNotNull(game.picView.getDrawable());
        TestSupport.settle(1200);
        assertEquals(View.VISIBLE, game.leftHint.getVisibility());
        assertEquals(View.VISIBLE, game.rightHint.getVisibility());

        // Pressing hides the left hint and shows the burn state. Holding for 1.3 s and releasing
        // moves on to picture 2.
        touch(game.picView, MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, game.leftHint.getVisibility());
        assertEquals(View.VISIBLE, game.burnStateImage.getVisibility());
        TestSupport.settle(1300);
        touch(game.picView, MotionEvent.ACTION_UP);
        TestSupport.settle(1000);
        assertEquals("2", ((TextView) game.findViewById(R.id.text_view_index)).getText().toString());

        // The second picture is pressed and never released. After 6 s the game must still end,
        // submit exactly one result, show the score as a percentage and store it under g2.
        touch(game.picView, MotionEvent.ACTION_DOWN);
        TestSupport.settle(6000);
        assertEquals(1, StandInServer.getGameResults("g2").size());
        assertEquals(View.VISIBLE, game.resultLayout.getVisibility());
        assertEquals(game.score + "%", game.scoreText.getText().toString());
        assertEquals(game.score, ManagerProvider.getPrefsManager(game).getIntPref("g2"));
        assertTrue(game.burnResult.barId != null);

        // Leaving a finished game asks for confirmation through confirmDialog instead of finishing
        // at once.
        game.onBackPressed();
        assertTrue(game.confirmDialog.isShowing());
    }

    /** Every picture burnt briefly; the result is in. */
    private BurnPicActivity playedGame() throws Exception {
        // Each picture is held for 100 ms and released, with 1 s to advance. After both, the
        // result layout must be visible.
        BurnPicActivity game = openGame();
        for (int i = 0; i < 2; i++) {
            touch(game.picView, MotionEvent.ACTION_DOWN);
            TestSupport.settle(100);
            touch(game.picView, MotionEvent.ACTION_UP);
            TestSupport.settle(1000);
        }
        assertEquals(View.VISIBLE, game.resultLayout.getVisibility());
        return game;
    }

    @Test
    public void afterGameShareTogglesAuthorizeShareAndPreviewThenAgainOrRecommended() throws Exception {
        // Resets SignInService first, because its answer and its records are shared by every test
        // that uses it.
        SignInService.reset();
        BurnPicActivity game = playedGame();
        // A refused token makes the QQ Zone toggle fail with the auth_fail toast. Sharing with
        // nothing selected is rejected with its own toast.
        SignInService.answer = SignInService.TOKEN_REFUSED;
        game.qqZoneText.performClick();
        TestSupport.settle(300);
        assertEquals(game.getString(R.string.auth_fail), toastText());
        SignInService.answer = SignInService.OK;
        game.findViewById(R.id.button_share).performClick();
        assertEquals("至少要选择一个分享平台哦！", toastText());

        game.sinaText.performClick();
        TestSupport.settle(300);
        assertTrue(game.sinaShared);
        // Toggling WeChat twice returns it to unselected, so only Sina Weibo is posted.
        game.wxText.performClick();
        assertTrue(game.wxShared);
        game.wxText.performClick();
        assertFalse(game.wxShared);

        // The share must post game.shareText through SignInService, log one share on the server,
        // and hide the bottom bar and title bar while the result stays shown.
        game.findViewById(R.id.button_share).performClick();
        TestSupport.settle(600);
        assertEquals("新浪微博分享成功", toastText());
        boolean posted = false;
        for (String[] r : SignInService.records) {
            posted |= java.util.Arrays.asList(r).contains(game.shareText);
        }
        assertTrue(posted);
        assertEquals(1, StandInServer.getShareLog().size());
        assertEquals(View.GONE, game.bottomLayout.getVisibility());
        assertEquals(View.GONE, game.titleBar.getVisibility());
        assertEquals(View.VISIBLE, game.resultLayout.getVisibility());

        // Play again restarts the guide for g2 and finishes the game. Recommend opens the album
        // for g2's bar a1.
        game.findViewById(R.id.button_burn_guide).performClick();
        Intent again = shadowOf(game).getNextStartedActivity();
        assertEquals(BurnPicGuidActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("g2", again.getStringExtra("GAME_ID_TAG"));
        assertTrue(game.isFinishing());
        game.findViewById(R.id.button_recommend).performClick();
        Intent bar = shadowOf(game).getNextStartedActivity();
        assertEquals("a1", ((com.valtatix.tubar.model.Album) bar.getSerializableExtra("ALBUMINFO_TAG")).source.id);
    }

    @Test
    public void failedSubmitOffersRetryAndBackAsksBeforeLeaving() throws Exception {
        BurnPicActivity game = openGame();
        // The base is broken only after openGame, so the guide's downloads have already succeeded
        // and only the result submission fails.
        System.setProperty("tubar.api.base", "http://127.0.0.1:1");
        for (int i = 0; i < 2; i++) {
            touch(game.picView, MotionEvent.ACTION_DOWN);
            touch(game.picView, MotionEvent.ACTION_UP);
            TestSupport.settle(1000);
        }
        assertEquals("网络连接失败", toastText());
        // The failed submit shows a network toast and a retry in shareDialog while the result
        // stays hidden. Confirming after the base is restored submits exactly once.
        assertTrue(game.shareDialog.isShowing());
        assertEquals(View.GONE, game.resultLayout.getVisibility());
        System.setProperty("tubar.api.base", StandInServer.getBaseUrl());
        game.shareDialog.findViewById(R.id.btn_confirm).performClick();
        TestSupport.settle(600);
        assertEquals(View.VISIBLE, game.resultLayout.getVisibility());
        assertEquals(1, StandInServer.getGameResults("g2").size());

        // Back does not finish the game at once. Only the confirm button of the dialog it opens
        // does.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.view_progress_button).performClick();
        assertTrue(game.isFinishing());
    }
}
