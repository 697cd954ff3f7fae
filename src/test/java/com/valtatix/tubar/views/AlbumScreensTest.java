/*
 * Robolectric tests of the album screens reached from the wall. fromWall logs a user in, opens
 * home and the wall, taps the first row's cover and returns the intent MainActivity would start;
 * each test builds the album activity from that intent. A friend's album lists pictures three to a
 * row, pages on pull-up, reloads on pull-down and follows or unfollows, with the result checked on
 * StandInServer. The user's own album shows a cached first page before the fresh one and must not
 * list that page twice.
 */
package com.valtatix.tubar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.R;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.views2.GetPhotoActivity;
import com.valtatix.tubar.views2.ScreenSteps;
import com.valtatix.tubar.views2.MainActivity;
import com.valtatix.tubar.views2.WallView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {
    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Opens the first wall row's album the way a tap on its cover does. */
    private static Intent fromWall(String uid) throws Exception {
        ScreenSteps.login(uid);
        MainActivity main = ScreenSteps.home();
        WallView wall = ScreenSteps.wall(main);
        android.widget.ListView list = (android.widget.ListView) wall.getView().findViewById(R.id.wall_list_view);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.photo_thumb).performClick();
        // The shadow only records the intent, so callers build the next activity themselves.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Reads the message TextView inside the latest toast's view.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void friendAlbumGridPagesOpensAndFollows() throws Exception {
        TestSupport.startServer(ScreenSteps.seed(1, 20));
        FriendTubaActivity a = Robolectric.buildActivity(FriendTubaActivity.class, fromWall("u1")).setup().get();
        // 6 rows hold the first page at three pictures per row; no footer means the load did not
        // fail, unlike the second test.
        ScreenSteps.until(() -> a.adapter.getCount() == 6);
        assertEquals(6, a.adapter.getCount());
        assertEquals(0, a.listView.getFooterViewsCount());
        android.widget.ImageView cover = (android.widget.ImageView) a.findViewById(R.id.friend_cover);
        // Waits until the cover has been decoded into the ImageView.
        ScreenSteps.until(() -> ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 48);
        assertEquals(48, ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        a.adapter.getView(1, null, a.listView).findViewById(R.id.cell_two).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(EnlargeActivity.class.getName(), viewer.getComponent().getClassName());
        // cell_two of row 1 is picture 1 × 3 + 1 = 4, the index the viewer opens at.
        assertEquals(4, viewer.getIntExtra("INDEX_TAG", -1));

        ScreenSteps.pullUp(a.pullView);
        // Pull-up appends the next page: 20 items fill ceil(20 / 3) = 7 rows. Pull-down then
        // reloads from the first page, back to 18.
        assertEquals(20, a.items.size());
        assertEquals(7, a.adapter.getCount());
        ScreenSteps.pullDown(a.pullView);
        assertEquals(18, a.items.size());

        ScreenSteps.click(a.followButton);
        ScreenSteps.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("围观成功", toast());
        // The follow is stored for u1 against album b0.
        assertTrue(StandInServer.getFollows("u1").contains("b0"));
        assertEquals(View.VISIBLE, a.unfollowButton.getVisibility());
        ScreenSteps.click(a.unfollowButton);
        // The earlier follow toast is still the latest one until the unfollow answer arrives, so
        // this waits for the exact text.
        ScreenSteps.until(() -> "取消围观成功".equals(toast()));
        assertEquals("取消围观成功", toast());
        assertTrue(StandInServer.getFollows("u1").isEmpty());
        assertEquals(View.VISIBLE, a.followButton.getVisibility());
    }

    @Test
    public void friendAlbumLoadFailureAndBackFromOutside() throws Exception {
        TestSupport.startServer(null);
        Album gone = new Album();
        // An album id the server does not know, marked as opened from a push, with nobody logged
        // in.
        gone.source = new com.valtatix.tubar.model.TubaRef();
        gone.source.id = "nope";
        gone.source.type = 2;
        Intent in = new Intent().putExtra("ALBUMINFO_TAG", gone).putExtra("FROM_PUSH", true);
        com.valtatix.tubar.TuBarApp.getInstance().loggedIn = false;
        FriendTubaActivity a = Robolectric.buildActivity(FriendTubaActivity.class, in).setup().get();
        // The failed load shows as one footer with no rows and stops the refresh indicator.
        ScreenSteps.until(() -> a.listView.getFooterViewsCount() == 1);
        assertEquals(0, a.adapter.getCount());
        assertEquals(1, a.listView.getFooterViewsCount());
        assertTrue(!a.pullView.isRefreshing());
        a.findViewById(R.id.friend_back).performClick();
        // Opened from outside, back goes to MainActivity rather than just closing.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void ownAlbumShowsCachedThenFreshPagesAndAddsPhoto() throws Exception {
        TestSupport.startServer(ScreenSteps.seed(1, 20));
        Intent open = fromWall("u2");
        assertEquals(MyTubaActivity.class.getName(), open.getComponent().getClassName());
        MyTubaActivity a = Robolectric.buildActivity(MyTubaActivity.class, open).setup().get();
        ScreenSteps.until(() -> a.items.size() == 18);
        assertEquals(18, a.items.size());
        assertEquals(6, a.adapter.getCount());
        ScreenSteps.pullUp(a.refreshView);
        assertEquals(20, a.items.size());
        ScreenSteps.pullDown(a.refreshView);
        // Unlike the friend album, pull-down here keeps all 20 items.
        assertEquals(20, a.items.size());
        a.findViewById(R.id.my_add_photo).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(GetPhotoActivity.class.getName(), add.getComponent().getClassName());
        // The add button passes this album's id to GetPhotoActivity.
        assertEquals("b0", add.getStringExtra("album_id"));

        // a second visit shows the cached page before the fresh one arrives
        StandInServer.stop();
        // With the server stopped, the 18 items can only come from the cache.
        MyTubaActivity again = Robolectric.buildActivity(MyTubaActivity.class, open).setup().get();
        ScreenSteps.until(() -> again.items.size() == 18);
        assertEquals(18, again.items.size());
    }

    @Test
    public void ownAlbumSecondVisitListsItsFirstPageOnce() throws Exception {
        // The seeded owner "u2" is renamed to the signed-in SignInService.UID, so the first album
        // card belongs to the current user.
        TestSupport.startServer(ScreenSteps.seed(1, 20).replace("\"u2\"", "\"" + com.valtatix.stub.signin.SignInService.UID + "\""));
        android.widget.ListView cards = (android.widget.ListView) ScreenSteps.myAlbumsFromStart().findViewById(R.id.my_view_album_list);
        // data is a static field, hence get(null); the test holds its monitor while the activity
        // starts.
        java.lang.reflect.Field data = StandInServer.class.getDeclaredField("data");
        data.setAccessible(true);
        // Two visits, because only the second has a cached page that the fresh page could add to.
        for (int visit = 0; visit < 2; visit++) {
            cards.getAdapter().getView(0, null, cards).findViewById(R.id.blockContainer).performClick();
            Intent open = shadowOf((android.app.Activity) cards.getContext()).getNextStartedActivity();
            MyTubaActivity a;
            synchronized (data.get(null)) { // the server answers once let go: a cached page shows first
                a = Robolectric.buildActivity(MyTubaActivity.class, open).setup().get();
                TestSupport.settle(300);
            }
            // After the lock is let go, the fresh page arrives; 18 rather than 36 shows it
            // replaced the cached page instead of being appended.
            TestSupport.settle(600);
            assertEquals(18, a.items.size());
        }
    }
}
