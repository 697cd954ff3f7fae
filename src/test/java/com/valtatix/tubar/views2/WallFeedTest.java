/*
 * Robolectric tests that drive the wall feed and the screens reached from it against
 * StandInServer. Each test seeds the server through TestSupport.startServer, using JSON from
 * ScreenSteps.seed, a literal or null. Most then log in, open MainActivity with ScreenSteps.home
 * and reach the WallView with ScreenSteps.wall. The tests act on real views and check adapter
 * counts, visibilities, started intents, toasts and the requests the server recorded. Background
 * work is awaited with ScreenSteps.until or TestSupport.settle, and private fields of
 * CacheController and HorizontalListView are read or replaced through reflection.
 */
package com.valtatix.tubar.views2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;
import android.view.View;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.R;
import com.valtatix.tubar.TestSupport;
import com.lotuseed.android.b;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.common.HorizontalListView;
import com.valtatix.tubar.common.PositionCallback;
import com.valtatix.tubar.common.ScrollCallback;
import com.valtatix.tubar.manager.cache.CacheKeys;
import com.valtatix.tubar.manager.request.AdSwitchManager;
import com.valtatix.tubar.manager.request.CacheController;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.AdItem;
import com.valtatix.tubar.views.EnlargeActivity;
import com.valtatix.tubar.views.FriendTubaActivity;
import com.valtatix.tubar.views.MyTubaActivity;
import com.valtatix.tubar.views3.OfflineDialog;
import com.valtatix.tubar.views3.OfflineTubaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import com.valtatix.tubar.views.EditPictureActivity;
import com.valtatix.tubar.model.edit.PictureEditInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallFeedTest {
    /**
     * Runs after every test, passing or failing, so no server from one test is still running when
     * the next test seeds its own.
     */
    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void wallFromMenuHeaderLoadsPagesBadgesMenusAndOffline() throws Exception {
        // With 23 items seeded, the first load holds 20 rows and pulling up adds the remaining 3
        // (20 + 3 = 23). Pulling down reloads from the start and drops back to 20, and the refresh
        // indicator must have stopped by then.
        TestSupport.startServer(ScreenSteps.seed(23, 1));
        ScreenSteps.login("u1");
        MainActivity main = ScreenSteps.home();
        WallView wall = ScreenSteps.wall(main);
        assertEquals(20, wall.feedAdapter.getCount());
        assertEquals(View.VISIBLE, wall.loginStateView.getVisibility());
        ScreenSteps.pullUp(wall.refreshView);
        assertEquals(23, wall.feedAdapter.getCount());
        ScreenSteps.pullDown(wall.refreshView);
        assertEquals(20, wall.feedAdapter.getCount());
        assertTrue(!wall.refreshView.isRefreshing());

        // The badge shows the sum of the three counts: 1 + 2 + 3 = 6.
        main.setCounts(1, 2, 3);
        assertEquals("6", wall.countView.getText().toString());
        main.setPendingCount(2);
        assertEquals(View.VISIBLE, wall.newFlagView.getVisibility());

        // The two header buttons open opposite sides of the same sliding menu, so each assertion
        // is made right after its own click.
        wall.getView().findViewById(R.id.wall_left_menu).performClick();
        assertTrue(main.getSlidingMenu().isLeftMenuShowing());
        wall.getView().findViewById(R.id.wall_right_menu).performClick();
        assertTrue(main.getSlidingMenu().isRightMenuShowing());

        // With no download running, the offline button starts OfflineDialog directly.
        wall.getView().findViewById(R.id.wall_offline).performClick();
        assertEquals(OfflineDialog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A thread that only sleeps for 3 seconds is planted in CacheController's private worker
        // field. The second click then meets a live worker and must show ConfirmDialog instead of
        // starting OfflineDialog.
        Thread busy = new Thread(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
        });
        busy.start();
        Field worker = CacheController.class.getDeclaredField("worker");
        worker.setAccessible(true);
        worker.set(CacheController.getInstance(), busy);
        wall.getView().findViewById(R.id.wall_offline).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog && confirm.isShowing());
        // Confirming must both dismiss the dialog and set CacheController's private stopped flag.
        // Both are read in one assertion after the click.
        confirm.findViewById(R.id.view_progress_button).performClick();
        Field stopped = CacheController.class.getDeclaredField("stopped");
        stopped.setAccessible(true);
        assertTrue(!confirm.isShowing() && (Boolean) stopped.get(CacheController.getInstance()));
        // Interrupting wakes the sleeping thread, so it does not stay alive for up to 3 seconds
        // after the test.
        busy.interrupt();
    }

    @Test
    public void wallBadgeShowsTheHomeCountWhenOpened() throws Exception {
        // The seed's menu.newTopics value of 7 must reach the wall badge when the wall is first
        // opened after signing in through the start screen.
        TestSupport.startServer(new org.json.JSONObject(ScreenSteps.seed(3, 1)).put("menu", new org.json.JSONObject().put("newTopics", 7)).toString());
        WallView wall = ScreenSteps.wall(ScreenSteps.signInFromStart());
        assertEquals(View.VISIBLE, wall.countView.getVisibility());
        assertEquals("7", wall.countView.getText().toString());
    }

    @Test
    public void emptyWallShowsRetryThatLoadsAgain() throws Exception {
        // An empty album list shows the empty view and hides the refresh list entirely.
        TestSupport.startServer("{\"albums\":[]}");
        ScreenSteps.login("u1");
        WallView wall = ScreenSteps.wall(ScreenSteps.home());
        assertEquals(View.VISIBLE, wall.emptyView.getVisibility());
        assertEquals(View.GONE, wall.refreshView.getVisibility());
        // The server's data is swapped before the click, so the retry on the empty view has 3
        // items to load and the empty view goes away.
        StandInServer.loadSeed(ScreenSteps.seed(3, 1));
        ScreenSteps.click(wall.emptyView);
        assertEquals(View.GONE, wall.emptyView.getVisibility());
        assertEquals(3, wall.feedAdapter.getCount());
    }

    @Test
    public void wallNeedsLogin() throws Exception {
        // Without a login the wall fragment is never placed in the container. LoginDialog is
        // started instead.
        TestSupport.startServer(null);
        MainActivity main = ScreenSteps.home();
        ScreenSteps.wall(main);
        assertTrue(!(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WallView));
        assertEquals("com.valtatix.tubar.views.LoginDialog", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedRowsFollowOpenStripAndAds() throws Exception {
        TestSupport.startServer(null);
        Context app = RuntimeEnvironment.getApplication();
        // One saved ad whose action is goto_bar with target a3. The feed switch is set to 1 and
        // the interval to 2, which puts one ad after every 2 albums: 5 albums + 2 ads = 7 rows.
        AdItem ad = new AdItem();
        ad.id = "ad1";
        ad.type = 1;
        ad.action = "goto_bar";
        ad.target = "a3";
        ad.url = StandInServer.getBaseUrl() + "/img/p1.png";
        ArrayList<AdItem> ads = new ArrayList<AdItem>();
        ads.add(ad);
        AccountStore.getInstance(app).saveAds(ads);
        AdSwitchManager.getInstance().setFeedSwitch(app, 1);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_feed_interval", 2).commit();
        // A one-byte file is written under TubarPicture/ADS with the name CacheKeys.toFileName
        // gives for the ad's url. It exists before the wall loads.
        File dir = new File(Environment.getExternalStorageDirectory(), "TubarPicture/ADS");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, CacheKeys.toFileName(ad.url)));
        out.write(new byte[]{1});
        out.close();
        ScreenSteps.login("u2");
        MainActivity main = ScreenSteps.home();
        WallView wall = ScreenSteps.wall(main);
        FeedAdapter feed = wall.feedAdapter;
        // a1 a2 [ad] a3 a4 [ad] a5
        assertEquals(7, feed.getCount());
        // Row 0 is album a1, bound with a fresh view. Its time text must not be empty, and its
        // follow button starts with the unfollowed label. Row 1 keeps its follow button invisible.
        View row = feed.getView(0, null, wall.listView);
        assertEquals("Mountain lakes", text(row, R.id.tuba_title));
        assertTrue(text(row, R.id.item_time).length() > 0);
        Button follow = (Button) row.findViewById(R.id.item_follow);
        assertEquals("围观", follow.getText().toString());
        assertEquals(View.INVISIBLE, feed.getView(1, null, wall.listView).findViewById(R.id.item_follow).getVisibility());

        // Following a1 raises the wall badge by exactly 1 from MainActivity's total. The test
        // waits until the server lists a1 among u2's follows before checking.
        int total = main.getTotalCount();
        ScreenSteps.click(follow);
        ScreenSteps.until(() -> StandInServer.getFollows("u2").contains("a1"));
        assertEquals(String.valueOf(total + 1), wall.countView.getText().toString());
        // Rebinding row 0 onto the same view must refresh the button to its followed label. The
        // second click must then remove a1 from the server's follows.
        feed.getView(0, row, wall.listView);
        assertEquals("取消", follow.getText().toString());
        ScreenSteps.click(follow);
        ScreenSteps.until(() -> !StandInServer.getFollows("u2").contains("a1"));
        assertTrue(!StandInServer.getFollows("u2").contains("a1"));

        // The thumbnail opens FriendTubaActivity and the title of row 1 opens MyTubaActivity.
        // next() consumes one started intent per call, so the checks follow the click order.
        row.findViewById(R.id.photo_thumb).performClick();
        assertEquals(FriendTubaActivity.class.getName(), next(main));
        feed.getView(1, null, wall.listView).findViewById(R.id.tuba_title).performClick();
        assertEquals(MyTubaActivity.class.getName(), next(main));

        // the strip of a reused row keeps its own album's paging and descriptions
        HorizontalListView strip = (HorizontalListView) row.findViewById(R.id.horizontal_list_view);
        // Binding the same view to album 0, then to row 3 (a3), then back to album 0 runs the
        // reuse path. After that, selection and paging in the strip must still belong to a1.
        feed.getView(0, row, wall.listView);
        feed.getView(3, row, wall.listView);
        feed.getView(0, row, wall.listView);
        ((PositionCallback) field(strip, "positionCallback")).onItemSelected(1);
        TestSupport.settle(50);
        assertEquals("Green shore", text(row, R.id.tuba_desc));
        // Only the requests made after this count are inspected. Scrolling to positions 1 and 2
        // must fetch another page of a1, and nothing for a3.
        int before = StandInServer.getRequests().size();
        ScrollCallback scroll = (ScrollCallback) field(strip, "scrollCallback");
        scroll.onScrolledTo(1);
        scroll.onScrolledTo(2);
        ScreenSteps.until(() -> StandInServer.getRequests().size() > before);
        TestSupport.settle(200);
        String paged = StandInServer.getRequests().subList(before, StandInServer.getRequests().size()).toString();
        assertTrue(paged, paged.contains("album=a1") && !paged.contains("album=a3"));

        // Picture 2 of the strip opens EnlargeActivity at INDEX_TAG 2. Before that, the album's 3
        // pictures are placed in TuBarApp's image list.
        strip.getAdapter().getView(2, null, strip).findViewById(R.id.pic_item).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(EnlargeActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("INDEX_TAG", -1));
        assertEquals(3, TuBarApp.getInstance().getImageList().size());

        // With event reporting on, binding the ad row at position 2 records feedshow and clicking
        // its text records feedclick, in that order. The goto_bar action with target a3 then opens
        // FriendTubaActivity.
        b.events.clear();
        feed.setReportEvents(true);
        View adRow = feed.getView(2, null, wall.listView);
        adRow.findViewById(R.id.ad_txt).performClick();
        assertEquals("[feedshow, feedclick]", names(b.events));
        assertEquals(FriendTubaActivity.class.getName(), next(main));

        // Once the login state is cleared, the same follow button sends the user to LoginDialog
        // instead of calling the server.
        AccountStore.getInstance(app).setLoginState(false);
        follow.performClick();
        assertEquals("com.valtatix.tubar.views.LoginDialog", next(main));
    }

    @Test
    public void uploadPicksAlbumThenPictureAndNewAlbumIsCreated() throws Exception {
        TestSupport.startServer(null);
        ScreenSteps.login("u1");
        MainActivity main = ScreenSteps.home();
        SettingFragment menu = (SettingFragment) main.getSupportFragmentManager().findFragmentById(0x0f0a0002);
        menu.getView().findViewById(R.id.setting_photo).performClick();
        // GetPhotoActivity is built from the intent the menu's photo entry started, so it receives
        // the same extras as in the app.
        GetPhotoActivity get = Robolectric.buildActivity(GetPhotoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        android.widget.ListView list = (android.widget.ListView) get.findViewById(R.id.get_photo_list);
        // The album list fills in the background. The test waits for 2 entries, then looks the
        // list up again before using it.
        ScreenSteps.until(() -> ((android.widget.ListView) get.findViewById(R.id.get_photo_list)).getAdapter().getCount() == 2);
        list = (android.widget.ListView) get.findViewById(R.id.get_photo_list);
        // "local" and the own album a1 (the shared a5 is left out)
        assertEquals(2, list.getAdapter().getCount());
        View local = list.getAdapter().getView(0, null, list);
        // Choosing the local source before any album is picked only shows a toast.
        ScreenSteps.click(local.findViewById(R.id.item_relativelayout_main));
        assertEquals("请先选择一个图吧", toastText());
        View album = list.getAdapter().getView(1, null, list);
        // Picking album a1 records its name in the static albumName field and shows the row's
        // check icon.
        album.findViewById(R.id.item_relativelayout_main).performClick();
        assertEquals("Mountain lakes", GetPhotoActivity.albumName);
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.icon).getVisibility());
        // With an album chosen, the local entry starts an ACTION_PICK intent. Its result, a file
        // Uri, must lead to EditPictureActivity with tag a1 and that file's path, and
        // GetPhotoActivity must finish.
        local.findViewById(R.id.item_relativelayout_main).performClick();
        Intent pick = shadowOf(get).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An empty file is enough, because only its path is compared in EDIT_INFO.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        new FileOutputStream(photo).close();
        shadowOf(get).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Intent edit = shadowOf(get).getNextStartedActivity();
        assertEquals(EditPictureActivity.class.getName(), edit.getComponent().getClassName());
        PictureEditInfo info = (PictureEditInfo) edit.getSerializableExtra("EDIT_INFO");
        assertEquals("a1", info.tagId);
        assertEquals(photo.getPath(), info.imageUrl);
        assertTrue(get.isFinishing());

        CreateAlbumActivity create = Robolectric.buildActivity(CreateAlbumActivity.class).setup().get();
        // An empty title is rejected with a toast before any request is made. With a title of
        // Trip, the test waits for the success toast, then checks that the activity finishes and
        // that the request carried title=Trip.
        ScreenSteps.click(create.findViewById(R.id.create_album_ok));
        assertEquals("请输入图吧名称", toastText());
        ((android.widget.EditText) create.findViewById(R.id.create_album_title)).setText("Trip");
        ScreenSteps.click(create.findViewById(R.id.create_album_ok));
        ScreenSteps.until(() -> "创建成功".equals(toastText()));
        assertEquals("创建成功", toastText());
        assertTrue(create.isFinishing() && StandInServer.getRequests().toString().contains("title=Trip"));
    }

    @Test
    public void albumListFromMenuHeaderAndOfflineProgressRows() throws Exception {
        TestSupport.startServer(null);
        ScreenSteps.login("u1");
        MainActivity main = ScreenSteps.home();
        ((MenuFragment) main.getSupportFragmentManager().findFragmentById(0x0f0a0001)).headerImage.performClick();
        // The header image replaces the container fragment. After a short settle, the list inside
        // the new fragment is read.
        TestSupport.settle(100);
        android.support.v4.app.Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        android.widget.ListView albums = (android.widget.ListView) shown.getView().findViewById(R.id.album_list_view);
        ScreenSteps.until(() -> albums.getAdapter().getCount() == 2);
        assertEquals(2, albums.getAdapter().getCount());
        View cell = albums.getAdapter().getView(0, null, albums);
        assertEquals("Mountain lakes", text(cell, R.id.photo_title));
        // Each album cell shows its picture count, 3 for a1.
        assertEquals("3张图片", text(cell, R.id.photo_count));
        albums.performItemClick(cell, 0, 0);
        assertEquals(MyTubaActivity.class.getName(), next(main));

        // Downloads 4 items offline and polls for at most 50 × 100 ms = 5 s until CacheController
        // reports it is no longer running.
        CacheController.getInstance().downloadOffline(main, 4);
        for (int i = 0; i < 50 && CacheController.getInstance().isOfflineRunning(); i++) {
            TestSupport.settle(100);
        }
        SettingFragment menu = (SettingFragment) main.getSupportFragmentManager().findFragmentById(0x0f0a0002);
        menu.getView().findViewById(R.id.setting_offline).performClick();
        OfflineTubaActivity offline = Robolectric.buildActivity(OfflineTubaActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        android.widget.ListView rows = (android.widget.ListView) offline.findViewById(R.id.offline_tuba_list);
        // The first offline row must show the count 4, progress 100.0 and a size that does not
        // start with 0.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("4", text(row, R.id.wall_num));
        assertEquals("100.0", text(row, R.id.wall_progress));
        assertTrue(!text(row, R.id.wall_size).startsWith("0"));
    }

    /**
     * Reads the message text of the latest toast. It throws if no toast has been shown since
     * Robolectric last reset its toast state.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Each call removes one intent from the activity's started-activity queue, so repeated calls
     * return the intents in the order they were started.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Looks only at fields declared on the object's own runtime class, not on its superclasses.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Turns each recorded event into its first element, so the list of events compares as a short
     * string such as [feedshow, feedclick].
     */
    private static String names(List<Object[]> events) {
        ArrayList<Object> n = new ArrayList<Object>();
        for (Object[] e : events) {
            n.add(e[0]);
        }
        return n.toString();
    }
}
