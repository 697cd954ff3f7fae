/*
 * Robolectric tests drive the home screen against a StandInServer seeded with JSON from seed() or
 * bars(), or with null, and check what the feeds, tabs, left menu, dialogs and offline download
 * show or start. Each test starts the server first. It walks the screens by passing one activity's
 * next started Intent to Robolectric.buildActivity, and calls TestSupport.settle so posted work
 * runs before any assertion. pullUp, pictures, shows and started read the views and consume
 * started intents. tearDown stops the server after every test, and because CacheController is a
 * singleton, waitForOffline lets a run end before the next step.
 */
package com.valtatix.tubar.views3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.R;
import com.valtatix.tubar.StartActivity;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.model.group.PicGroup;
import com.valtatix.tubar.views.EnlargeActivity;
import com.valtatix.tubar.views2.MainActivity;

import com.lotuseed.android.b;
import com.valtatix.tubar.common.HorizontalListView;
import com.valtatix.tubar.manager.request.AdSwitchManager;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.views.FriendTubaActivity;
import com.valtatix.tubar.views.LoginDialog;
import com.valtatix.tubar.views.MyTubaActivity;

import android.app.Dialog;
import com.google.ads.AdView;
import com.valtatix.tubar.views.UpdateDialog;
import com.valtatix.tubar.views2.AlbumView;
import com.valtatix.tubar.views2.LoginActivity;
import com.valtatix.tubar.views2.SearchView;
import com.valtatix.tubar.views2.WallView;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import com.valtatix.tubar.manager.request.CacheController;
import com.valtatix.tubar.views2.ConfirmDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The home screen's jobs, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @After
    public void tearDown() {
        // Runs after every test, including ones that stopped and restarted the server themselves,
        // so no server is left running into the next test.
        StandInServer.stop();
    }

    /** stubs/seed.json with extra pictures in album a2 (a day earlier) and extra albums of category c1. */
    static String seed(int pictures, int albums) throws Exception {
        // The relative path resolves against the working directory, so these tests must run from
        // the directory that holds stubs/seed.json.
        JSONObject s = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), "UTF-8"));
        JSONArray p = s.getJSONArray("pictures");
        for (int i = 0; i < pictures; i++) {
            // Extra picture x<i> is one second older than x<i-1>: pictures=25 adds x0 to x24, with
            // times from 1699900000000 down to 1699899976000, all in album a2.
            p.put(new JSONObject().put("id", "x" + i).put("album", "a2").put("title", "x" + i).put("description", "d" + i)
                    .put("color", "#336699").put("width", 48).put("height", 48).put("time", 1699900000000L - i * 1000));
        }
        for (int i = 0; i < albums; i++) {
            s.getJSONArray("albums").put(new JSONObject().put("id", "b" + i).put("title", "B" + i).put("owner", "u3")
                    .put("category", "c1").put("kind", "album").put("time", 1690000000000L - i * 1000));
            // Each extra album b<i> gets exactly one picture bp<i> with the album's own time, so
            // every added row has something to show.
            p.put(new JSONObject().put("id", "bp" + i).put("album", "b" + i).put("color", "#996633")
                    .put("width", 48).put("height", 48).put("time", 1690000000000L - i * 1000));
        }
        return s.toString();
    }

    /**
     * n bars of the first tab, bar yi with i + 1 pictures, and a feed ad between every two rows for
     * each given action on bar y0.
     */
    static String bars(int n, String... adActions) throws Exception {
        JSONArray albums = new JSONArray();
        JSONArray pictures = new JSONArray();
        // The inner loop runs i + 1 times, so bars(3) gives y0 one picture, y1 two and y2 three,
        // six in all; within a bar, times drop by 1 ms per picture.
        for (int i = 0; i < n; i++) {
            albums.put(new JSONObject().put("id", "y" + i).put("title", "Bar " + i).put("owner", "u9")
                    .put("kind", "album").put("time", 1700000000000L - i * 1000));
            for (int j = 0; j <= i; j++) {
                pictures.put(new JSONObject().put("id", "y" + i + "_" + j).put("album", "y" + i).put("color", "#558855")
                        .put("width", 48).put("height", 48).put("time", 1700000000000L - i * 1000 - j));
            }
        }
        JSONArray ads = new JSONArray();
        // Each action string becomes the ad's id, name and action, and every ad targets bar y0;
        // clickAd later finds an ad row by that action.
        for (String action : adActions) {
            ads.put(new JSONObject().put("id", action).put("type", 1).put("source", "house").put("name", action)
                    .put("action", action).put("target", "y0").put("weight", 1).put("format", "png")
                    .put("color", "#ecc94b").put("width", 96).put("height", 32));
        }
        // The single home id is the category the first tab loads, as the left-menu test asserts
        // after switching back to that tab.
        return new JSONObject().put("home", new JSONArray().put("00000013732679295612100674")).put("albums", albums)
                .put("pictures", pictures).put("ads", ads)
                .put("adConfig", new JSONObject().put("feed", 1).put("cover", 0).put("interval", 1)).toString();
    }

    /** A new user's start: the ads are fetched, the login screen's "enter" leads home, the first tab is opened. */
    static ClassificationView feedFromStart() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The 1500 ms settle must run before the started intent is read on the next line, or there
        // is no intent to build the login screen from.
        TestSupport.settle(1500);
        // Each screen is built from the Intent its predecessor started, so extras pass along the
        // chain just as they would between real activities.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.login_more_button).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TestSupport.settle(600);
        main.findViewById(R.id.main_first_tab).performClick();
        TestSupport.settle(800);
        // The cast fails if the tab click did not put a ClassificationView into R.id.container.
        return (ClassificationView) content(main);
    }

    /** The screen the feed row's ad button opens. */
    static Intent clickAd(ClassificationView feed, String action) {
        // Every item is cast to Album, and only a row whose ad is non-null and whose action
        // matches is clicked; rows without an ad are skipped.
        for (int i = 0; i < feed.adapter.getCount(); i++) {
            com.valtatix.tubar.model.Album row = (com.valtatix.tubar.model.Album) feed.adapter.getItem(i);
            if (row.ad != null && action.equals(row.ad.action)) {
                // A fresh row view is built for position i and not taken from the list's children,
                // so the click works even for a row that is off screen.
                feed.adapter.getView(i, null, feed.listView).findViewById(R.id.ad_button).performClick();
                return shadowOf(feed.getActivity()).getNextStartedActivity();
            }
        }
        // No matching row yields null, and a caller would then build the next activity with a null
        // intent.
        return null;
    }

    @Test
    public void feedAdsOpenTheirBarAndViewerByTheBarsIdAlone() throws Exception {
        // Both ads target y0, which holds one picture, so the bar screen must show one row and the
        // viewer one page.
        TestSupport.startServer(bars(3, "goto_bar", "goto_pic"));
        ClassificationView feed = feedFromStart();
        FriendTubaActivity bar = Robolectric.buildActivity(FriendTubaActivity.class, clickAd(feed, "goto_bar")).setup().get();
        TestSupport.settle(600);
        assertEquals("Bar 0", ((TextView) bar.findViewById(R.id.friend_title)).getText().toString());
        assertEquals(1, ((ListView) bar.findViewById(R.id.friend_list)).getAdapter().getCount());
        // getNextStartedActivity removes each intent it returns, so the second clickAd sees only
        // the intent from its own click.
        EnlargeActivity viewer = Robolectric.buildActivity(EnlargeActivity.class, clickAd(feed, "goto_pic")).setup().get();
        TestSupport.settle(600);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.vp_enlarge);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void categoryFeedLoadsTheNextPageOnceAfterAPullDown() throws Exception {
        // 24 bars and no ads: the first page holds 20 rows and a pull-up adds the remaining 4.
        TestSupport.startServer(bars(24));
        ClassificationView feed = feedFromStart();
        assertEquals(20, feed.adapter.getCount());
        pullUp(feed.refreshView, feed.listView);
        assertEquals(24, feed.adapter.getCount());
        // A pull-down resets the feed to its first 20 rows, and the next pull-up must again add
        // exactly the last 4, so 24 rows appear in both rounds.
        feed.refreshView.startRefresh();
        TestSupport.settle(800);
        assertEquals(20, feed.adapter.getCount());
        pullUp(feed.refreshView, feed.listView);
        assertEquals(24, feed.adapter.getCount());
    }

    static MainActivity home() throws Exception {
        // Built with no intent; the 600 ms settle lets the grid's first load land.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(600);
        return main;
    }

    static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Pictures in the grid's rows; the date headers are counted into headers[0]. */
    static int pictures(ListView list, int[] headers) {
        // headers is a one-element array so the header count can come back alongside the return
        // value; type 1 rows count as headers and add no pictures.
        ListAdapter a = list.getAdapter();
        int n = 0;
        for (int i = 0; i < a.getCount(); i++) {
            PicGroup g = (PicGroup) a.getItem(i);
            if (g.type == 1) {
                headers[0]++;
            } else {
                n += g.items.size();
            }
        }
        return n;
    }

    static boolean shows(View v, String text) {
        // isShown also needs every ancestor visible, so text in a hidden hint or container never
        // matches.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // Depth-first search over the children that stops at the first match; a view that is not a
        // ViewGroup skips the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Drags a finger up over the pull view (its list scrolled to the end first). */
    static void pullUp(PullToRefreshView pull, ListView list) throws Exception {
        // The list is put on its last row first, so the drag starts with the list at its end.
        list.setSelection(list.getCount() - 1);
        TestSupport.settle(100);
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // The touch starts 10 px above the pull view's bottom, which needs the view laid out with
        // a real height.
        float y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 60 px, 10 ms apart, drag 600 px upward; the UP at t + 120 lands on the last
        // move's point.
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        TestSupport.settle(600);
    }

    @Test
    public void wallpaperGridShowsDatedPagesAndOpensAPicture() throws Exception {
        TestSupport.startServer(seed(25, 0)); // 10 seed pictures + 25 a day earlier
        MainActivity main = home();
        assertTrue(content(main) instanceof WallPaperListView);
        ListView list = (ListView) main.findViewById(R.id.wallpaper_list_listview);
        PullToRefreshView pull = (PullToRefreshView) main.findViewById(R.id.refresh_root);
        int[] headers = {0};
        // Of the 35 pictures, the first page shows 30, under two date headers.
        assertEquals(30, pictures(list, headers));
        assertEquals(2, headers[0]);

        pullUp(pull, list);
        // The second page adds the last 5 (30 + 5 = 35), and the third pull finds none and shows
        // the end text instead.
        assertEquals(35, pictures(list, new int[1]));
        pullUp(pull, list);
        assertTrue(shows(pull, "没有更多了"));

        // A pull-down goes back to the 30-picture first page and must leave the spinner off.
        pull.startRefresh();
        TestSupport.settle(600);
        assertEquals(30, pictures(list, new int[1]));
        assertFalse(pull.isRefreshing());

        View row = list.getAdapter().getView(1, null, list);
        // Clicking container2 in adapter row 1 must start EnlargeActivity at INDEX_TAG 1, with the
        // app's image list holding the 30 loaded pictures.
        row.findViewById(R.id.container2).performClick();
        Intent enlarge = shadowOf(main).getNextStartedActivity();
        assertEquals(EnlargeActivity.class.getName(), enlarge.getComponent().getClassName());
        assertEquals(1, enlarge.getIntExtra("INDEX_TAG", -1));
        assertEquals(30, TuBarApp.getInstance().getImageList().size());
    }

    @Test
    public void emptyWallpaperGridEndsAPullUp() throws Exception {
        TestSupport.startServer(com.valtatix.tubar.views2.ScreenSteps.seed(1, 1));
        MainActivity main = home();
        PullToRefreshView pull = (PullToRefreshView) main.findViewById(R.id.refresh_root);
        // A pull-up on this grid must leave no spinner running and show the end text.
        pullUp(pull, (ListView) main.findViewById(R.id.wallpaper_list_listview));
        assertFalse(pull.isRefreshing());
        assertTrue(shows(pull, "没有更多了"));
    }

    @Test
    public void failedLoadsStopTheSpinnersAndRetryFromTheHints() throws Exception {
        TestSupport.startServer(null);
        // The server is stopped right after it is set up, so home's first load fails; the grid's
        // spinner must stop and its hint container must show.
        StandInServer.stop();
        MainActivity main = home();
        PullToRefreshView pull = (PullToRefreshView) main.findViewById(R.id.refresh_root);
        View hint = main.findViewById(R.id.wallpaper_list_container);
        assertFalse(pull.isRefreshing());
        assertTrue(hint.isShown());

        StandInServer.start(0);
        // tubar.api.base is set to the restarted server's base URL so the retry reaches the new
        // server and not the old address.
        System.setProperty("tubar.api.base", StandInServer.getBaseUrl());
        // Tapping the hint retries the load, which hides the hint and fills the grid with the 10
        // pictures of the null seed.
        main.findViewById(R.id.wall_list_empty_hint).performClick();
        TestSupport.settle(600);
        assertFalse(hint.isShown());
        assertEquals(10, pictures((ListView) main.findViewById(R.id.wallpaper_list_listview), new int[1]));

        // The server is stopped again before the first tab opens, so the feed's load fails the
        // same way; tapping the title then retries and loads 5 rows.
        StandInServer.stop();
        main.findViewById(R.id.main_first_tab).performClick();
        TestSupport.settle(600);
        ClassificationView feed = (ClassificationView) content(main);
        assertFalse(feed.refreshView.isRefreshing());
        assertTrue(feed.container.isShown());
        StandInServer.start(0);
        System.setProperty("tubar.api.base", StandInServer.getBaseUrl());
        main.findViewById(R.id.text_view_title).performClick();
        TestSupport.settle(600);
        assertFalse(feed.container.isShown());
        assertEquals(5, feed.adapter.getCount());
    }

    static void login(String uid) throws Exception {
        // Writes a profile with only a uid and marks the app's AccountStore as logged in, so later
        // clicks act as that user.
        AccountStore store = AccountStore.getInstance(RuntimeEnvironment.getApplication());
        store.setProfile(new JSONObject().put("uid", uid));
        store.setLoginState(true);
    }

    static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Consumes the next started intent and returns its class name, or its action when it names
        // no component, or null when nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void categoryFeedPagesOpensFollowsEnlargesAndShowsAds() throws Exception {
        TestSupport.startServer(seed(25, 20)); // 25 albums (a2 with 27 pictures), ads every 4 (seed adConfig)
        // Ads are refreshed and settled before home() is built, so the feed has them on its first
        // load.
        AdSwitchManager.getInstance().refreshAds(RuntimeEnvironment.getApplication());
        TestSupport.settle(800);
        MainActivity main = home();
        main.findViewById(R.id.main_first_tab).performClick();
        TestSupport.settle(800);
        ClassificationView feed = (ClassificationView) content(main);
        TubaListAdapter adapter = feed.adapter;
        assertEquals(24, adapter.getCount()); // 20 albums and 4 ads
        pullUp(feed.refreshView, feed.listView);
        // After the second page, the 31 rows are all 25 albums plus 6 ads.
        assertEquals(31, adapter.getCount());

        View row = adapter.getView(0, null, feed.listView);
        assertEquals("Mountain lakes", ((TextView) row.findViewById(R.id.albumTitleView)).getText().toString());
        // the strip's pictures are 40% of the width: its second post is the one in the middle
        assertEquals("Green shore", ((TextView) row.findViewById(R.id.albumIndexView)).getText().toString());
        // While logged out, the album image starts FriendTubaActivity and follow starts
        // LoginDialog; after login("u1") the same image starts MyTubaActivity.
        row.findViewById(R.id.album_imageview).performClick();
        assertEquals(FriendTubaActivity.class.getName(), started(main));
        row.findViewById(R.id.add_follow).performClick();
        assertEquals(LoginDialog.class.getName(), started(main));
        login("u1");
        row.findViewById(R.id.album_imageview).performClick();
        assertEquals(MyTubaActivity.class.getName(), started(main));
        // The refresh rebinds the rows for the logged-in user, and the adapter field is read again
        // afterwards in case the feed replaced it.
        feed.refreshView.startRefresh();
        TestSupport.settle(800);
        adapter = feed.adapter;
        View row2 = adapter.getView(1, null, feed.listView); // a2, followed by u1 in the seed
        // u1 already follows a2 in the seed, so the first click unfollows; the second click goes
        // through row2 rebound as the convertView and follows again.
        row2.findViewById(R.id.add_follow).performClick();
        TestSupport.settle(300);
        assertFalse(StandInServer.getFollows("u1").contains("a2"));
        adapter.getView(1, row2, feed.listView).findViewById(R.id.add_follow).performClick();
        TestSupport.settle(300);
        assertTrue(StandInServer.getFollows("u1").contains("a2"));
        assertEquals(4 + 1, main.getTotalCount()); // the menu's 4 new topics and the follow

        HorizontalListView strip2 = (HorizontalListView) row2.findViewById(R.id.bannerList);
        // The strip starts with 9 of a2's 27 pictures.
        assertEquals(9, strip2.getAdapter().getCount());
        // Offsets 0 to 1400 in steps of 100, with a measure and layout at 320 x 192 after each, so
        // the strip lays out its children at every offset until it reaches its end.
        for (int x = 0; x < 1500; x += 100) { // scrolled to the end of the strip
            strip2.scrollToOffset(x);
            strip2.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(192, View.MeasureSpec.EXACTLY));
            strip2.layout(0, 0, 320, 192);
        }
        TestSupport.settle(300);
        // Reaching the end loads the rest: 9 + 18 = 27, every picture in a2.
        assertEquals(9 + 18, strip2.getAdapter().getCount());

        HorizontalListView strip = (HorizontalListView) row.findViewById(R.id.bannerList);
        // The picture at strip position 2 must open the viewer at INDEX_TAG 2.
        strip.getAdapter().getView(2, null, strip).findViewById(R.id.img).performClick();
        Intent enlarge = shadowOf(main).getNextStartedActivity();
        assertEquals(EnlargeActivity.class.getName(), enlarge.getComponent().getClassName());
        assertEquals(2, enlarge.getIntExtra("INDEX_TAG", -1));

        b.events.clear();
        // With ads enabled, row 4 is an ad row, and its button starts FriendTubaActivity because
        // the ad targets a bar.
        adapter.setAdEnabled(true);
        View ad = adapter.getView(4, null, feed.listView);
        ad.findViewById(R.id.ad_button).performClick();
        assertEquals(FriendTubaActivity.class.getName(), started(main));
        assertEquals("feedshow", b.events.get(0)[0]);
        assertEquals("feedclick", b.events.get(1)[0]);
        assertEquals("ad1", b.events.get(1)[1]);
    }

    @Test
    public void tabsSwapTheFragmentsAndTheirLook() throws Exception {
        TestSupport.startServer(null);
        // The controller is kept so the test can deliver a new intent later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        TextView first = (TextView) main.findViewById(R.id.main_first_tab);
        TextView second = (TextView) main.findViewById(R.id.main_second_tab);
        // Before any click, the second tab (the wallpaper grid) carries the selected colour
        // 0xfffc7900.
        assertEquals(0xfffc7900, second.getCurrentTextColor());
        first.performClick();
        TestSupport.settle(100);
        assertTrue(content(main) instanceof ClassificationView && main.isCurrentTag("ClassificationView"));
        assertEquals(0xfffc7900, first.getCurrentTextColor());
        assertEquals(0xffffffff, second.getCurrentTextColor());
        Fragment shown = content(main);
        // Clicking the tab that is already current must keep the same fragment instance.
        first.performClick();
        TestSupport.settle(100);
        assertTrue(content(main) == shown);
        second.performClick();
        TestSupport.settle(100);
        assertTrue(content(main) instanceof WallPaperListView && main.isCurrentTag("WallPaperListView"));
        assertEquals(0xfffc7900, second.getCurrentTextColor());

        // The first-tab click comes right before the new MainActivity intent, with no settle
        // between; the screen must end on the wallpaper grid with the second tab selected.
        first.performClick();
        c.newIntent(new Intent(main, MainActivity.class));
        TestSupport.settle(100);
        assertTrue(content(main) instanceof WallPaperListView);
        assertEquals(0xfffc7900, second.getCurrentTextColor());
        assertEquals(0xffffffff, first.getCurrentTextColor());
    }

    @Test
    public void leftMenuShowsItsDataAndOpensCategorySearchWallAndTopics() throws Exception {
        TestSupport.startServer(null);
        // The unread count is set before home() so the menu reads 3 when it is built.
        TuBarApp.getInstance().setUnreadCount(3);
        MainActivity main = home();
        View menu = main.getSlidingMenu();
        ListView list = (ListView) menu.findViewById(R.id.menu_list);
        assertEquals(1 + 2 + 1, list.getAdapter().getCount()); // header, 2 categories, footer
        assertEquals("4", ((TextView) menu.findViewById(R.id.menu_header_time)).getText().toString());
        assertEquals("3", ((TextView) menu.findViewById(R.id.main_menu_count)).getText().toString());
        // The total is the header's 4 new topics plus the 3 unread.
        assertEquals(4 + 3, main.getTotalCount());
        // The menu's header image must have been requested from the server.
        assertTrue(StandInServer.getRequests().toString().contains("/img/p1.png"));
        assertTrue(((ViewGroup) menu.findViewById(R.id.plazza_ad_continer)).getChildAt(0) instanceof AdView);

        main.getSlidingMenu().toggle(true);
        // Position 1 is the first category after the header, so the click loads c1 and must close
        // the menu.
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestSupport.settle(100);
        assertEquals("c1", content(main).getArguments().getString("CATEGORY_ID_TAG"));
        assertFalse(main.getSlidingMenu().isMenuShowing());
        main.findViewById(R.id.main_first_tab).performClick(); // back to the first tab's own category
        TestSupport.settle(100);
        assertEquals("00000013732679295612100674", content(main).getArguments().getString("CATEGORY_ID_TAG"));

        // Search starts SearchView; the header action starts LoginDialog while logged out, and
        // after login opens WallView; commonImage opens AlbumView.
        menu.findViewById(R.id.menu_header_search).performClick();
        assertEquals(SearchView.class.getName(), started(main));
        menu.findViewById(R.id.menu_header_action).performClick();
        assertEquals(LoginDialog.class.getName(), started(main));
        login("u1");
        menu.findViewById(R.id.menu_header_action).performClick();
        TestSupport.settle(100);
        assertTrue(content(main) instanceof WallView);
        menu.findViewById(R.id.menu_header_commonImage).performClick();
        TestSupport.settle(100);
        assertTrue(content(main) instanceof AlbumView);
    }

    @Test
    public void newerUpdateShowsTheDialogAndHandsItToTheDownload() throws Exception {
        TestSupport.startServer(null);
        com.umeng.update.f offer = new com.umeng.update.f("99.0", 0, "New look", "Faster grid", "2097152");
        com.umeng.update.c.setRecord(offer);
        com.umeng.update.c.downloads.clear();
        try {
            home();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
            // Cancel must close the dialog; a second home() builds a new MainActivity, which gives
            // a fresh dialog for the text checks.
            dialog.findViewById(R.id.cancel_button).performClick();
            assertFalse(dialog.isShowing());
            home();
            dialog = ShadowDialog.getLatestDialog();
            // The expected 2048k is 2097152 / 1024.
            for (String text : new String[] {"New look", "Faster grid", "2048k"}) {
                assertTrue(text, shows(dialog.getWindow().getDecorView(), text));
            }
            dialog.findViewById(R.id.force_update_yes_button).performClick();
            assertEquals(1, com.umeng.update.c.downloads.size());
            assertTrue(com.umeng.update.c.downloads.contains(offer));

            com.umeng.update.c.setRecord(new com.umeng.update.f("0.0.1", 0, "Old", "", "1M"));
            // ShadowDialog.reset() clears the latest dialog, so the check below sees only what the
            // next home() shows.
            ShadowDialog.reset();
            home();
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            com.umeng.update.c.setRecord(null);
        }
    }

    @Test
    public void newMessageCountReachesTheBadges() throws Exception {
        TestSupport.startServer(null);
        login("u1");
        MainActivity main = home();
        // While logged in, the header action opens the wall, where the new-message flag starts
        // hidden.
        main.getSlidingMenu().findViewById(R.id.menu_header_action).performClick();
        TestSupport.settle(300);
        View flag = main.findViewById(R.id.wall_new_flag);
        assertFalse(flag.isShown());
        // A HAVE_NEW_MSG broadcast with msgCount 3 must set the pending count to 3 and make the
        // flag visible.
        main.sendBroadcast(new Intent("HAVE_NEW_MSG").putExtra("msgCount", 3));
        TestSupport.settle(100);
        assertEquals(3, main.getPendingCount());
        assertEquals(View.VISIBLE, flag.getVisibility());
    }

    /** Room on a mounted card and a connected network, as the offline download asks. */
    private static void offlineReady() {
        // Registers 100000 total, free and available blocks for the external storage directory,
        // marks it mounted and makes connected Wi-Fi the active network.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void waitForOffline() throws Exception {
        // Settles for at most 50 x 100 ms = 5 s and returns as soon as no offline run is active.
        for (int i = 0; i < 50 && CacheController.getInstance().isOfflineRunning(); i++) {
            TestSupport.settle(100);
        }
    }

    @Test
    public void menuReloadAfterAPullDownReplacesItsBanner() throws Exception {
        TestSupport.startServer(null);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.main_first_tab).performClick();
        TestSupport.settle(800);
        ((ClassificationView) content(c.get())).refreshView.startRefresh();
        TestSupport.settle(800);
        c.pause().resume();
        TestSupport.settle(300);
        assertEquals(1, ((ViewGroup) c.get().getSlidingMenu().findViewById(R.id.plazza_ad_continer)).getChildCount());
    }

    @Test
    public void offlineListKeepsAFinishedRunAfterATabSwitch() throws Exception {
        // The home id is replaced so the home tab targets a different category from the one in the
        // ScreenSteps data.
        TestSupport.startServer(new JSONObject(com.valtatix.tubar.views2.ScreenSteps.seed(4, 1))
                .put("home", new JSONArray().put("00000013929669107943130401")).toString());
        offlineReady();
        MainActivity main = com.valtatix.tubar.views2.ScreenSteps.signInFromStart();
        main.findViewById(R.id.main_home).performClick();
        Robolectric.buildActivity(OfflineDialog.class, shadowOf(main).getNextStartedActivity()).setup().get()
                .findViewById(R.id.offline_dialog_100).performClick();
        waitForOffline();
        main.findViewById(R.id.main_first_tab).performClick();
        TestSupport.settle(300);
        main.findViewById(R.id.setting_offline).performClick();
        OfflineTubaActivity offline = Robolectric.buildActivity(OfflineTubaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) offline.findViewById(R.id.offline_tuba_list);
        // After the run finishes and the tab is switched, the offline list must still show one row
        // whose count reads 4.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("4", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.wall_num)).getText().toString());
    }

    @Test
    public void offlineDownloadSavesTheTabsPicturesAndCanBeStopped() throws Exception {
        TestSupport.startServer(null);
        offlineReady();
        MainActivity main = home();
        main.findViewById(R.id.main_home).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser's offline_target_id is the category of the tab shown at the time of the
        // click.
        assertEquals("00000013929669107943130401", chooser.getStringExtra("offline_target_id"));
        OfflineDialog dialog = Robolectric.buildActivity(OfflineDialog.class, chooser).setup().get();
        dialog.findViewById(R.id.offline_dialog_100).performClick();
        // Choosing 100 starts a run and closes the chooser; a home click during the run opens a
        // ConfirmDialog instead of the chooser.
        assertTrue(dialog.isFinishing());
        main.findViewById(R.id.main_home).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog && confirm.isShowing());
        // The cancel button only closes the confirm, and the run goes on to save all 10 pictures
        // of the null seed.
        confirm.findViewById(R.id.view_cancel_button).performClick();
        waitForOffline();
        assertEquals(10, new File(Environment.getExternalStorageDirectory(), "TubarPicture/OFFLINE").listFiles().length);

        main.findViewById(R.id.main_first_tab).performClick();
        main.findViewById(R.id.main_home).performClick();
        chooser = shadowOf(main).getNextStartedActivity();
        // After the tab switch, the target is the first tab's home category.
        assertEquals("00000013732679295612100674", chooser.getStringExtra("offline_target_id"));
        Robolectric.buildActivity(OfflineDialog.class, chooser).setup().get().findViewById(R.id.offline_dialog_500).performClick();
        main.findViewById(R.id.main_home).performClick();
        confirm = ShadowDialog.getLatestDialog();
        // The progress button closes the confirm and stops the run within 500 ms.
        confirm.findViewById(R.id.view_progress_button).performClick();
        assertFalse(confirm.isShowing());
        TestSupport.settle(500);
        assertFalse(CacheController.getInstance().isOfflineRunning());

        main.findViewById(R.id.main_home).performClick();
        dialog = Robolectric.buildActivity(OfflineDialog.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The start button must begin a new run and close the chooser; waitForOffline keeps that
        // run from going on into the next test.
        dialog.findViewById(R.id.offline_dialog_start).performClick();
        assertTrue(dialog.isFinishing() && CacheController.getInstance().isOfflineRunning());
        waitForOffline();
    }
}
