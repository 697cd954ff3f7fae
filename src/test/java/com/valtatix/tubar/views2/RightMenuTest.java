package com.valtatix.tubar.views2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.R;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.views.AboutActivity;
import com.valtatix.tubar.views.CopyrightActivity;
import com.valtatix.tubar.views.HowToPlayActivity;
import com.valtatix.tubar.views3.OfflineTubaActivity;
import com.valtatix.tubar.views3.SettingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RightMenuTest {
    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Fetches the menu fragment by its fixed fragment id and casts it; the cast fails if another
     * fragment type sits at that id. ScreenSteps.myAlbumsFromStart uses it as well.
     */
    static SettingFragment rightMenu(MainActivity main) {
        return (SettingFragment) main.getSupportFragmentManager().findFragmentById(0x0f0a0002);
    }

    /**
     * Clicks the entry, then pops the next recorded start from the activity's queue; it returns
     * null if the click started nothing, so each call should follow exactly one starting click.
     */
    private static Intent open(MainActivity main, SettingFragment menu, int id) {
        menu.getView().findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Reads the text of the standard message view inside the latest toast; it throws if no toast
     * has been shown yet.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rightMenuEntriesGateBadgesAndImage() throws Exception {
        // With nobody logged in, the news, my-page and photo entries must all start LoginDialog
        // instead of their own screens.
        TestSupport.startServer(null);
        MainActivity main = ScreenSteps.home();
        SettingFragment menu = rightMenu(main);
        assertEquals("com.valtatix.tubar.views.LoginDialog", name(open(main, menu, R.id.setting_news)));
        assertEquals("com.valtatix.tubar.views.LoginDialog", name(open(main, menu, R.id.setting_my_view)));
        assertEquals("com.valtatix.tubar.views.LoginDialog", name(open(main, menu, R.id.setting_photo)));

        AccountStore.getInstance(main).setProfile(new JSONObject().put("id", "u1").put("token", "t")
                .put("avatar", StandInServer.getBaseUrl() + "/img/p1.png"));
        AccountStore.getInstance(main).setLoginState(true);
        // The unread count is set before home() builds the new menu, which must show it as "2" in
        // countText.
        com.valtatix.tubar.TuBarApp.getInstance().setUnreadCount(2);
        main = ScreenSteps.home();
        menu = rightMenu(main);
        assertEquals("2", menu.countText.getText().toString());
        final SettingFragment shown = menu;
        // The avatar arrives asynchronously, so until polls for up to 5 s before the drawable type
        // is checked.
        ScreenSteps.until(() -> shown.accountImage.getDrawable() != null);
        assertTrue(menu.accountImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(TuBaNewsActivity.class.getName(), name(open(main, menu, R.id.setting_news)));
        assertEquals(MyView.class.getName(), name(open(main, menu, R.id.setting_my_view)));
        assertEquals(GetPhotoActivity.class.getName(), name(open(main, menu, R.id.setting_photo)));
        assertEquals(OfflineTubaActivity.class.getName(), name(open(main, menu, R.id.setting_offline)));
        assertEquals(SettingActivity.class.getName(), name(open(main, menu, R.id.setting_settings)));
        // Help entries and their expected keys are matched by index: each entry must start
        // ACTION_VIEW with data ending in its own key.
        int[] help = {R.id.setting_help_alarm, R.id.setting_help_gif, R.id.setting_help_tubar};
        String[] keys = {"key=Alarm", "key=Gif", "key=tubar"};
        for (int i = 0; i < 3; i++) {
            Intent view = open(main, menu, help[i]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().endsWith(keys[i]));
        }

        // A HAVE_NEW_MSG broadcast carrying 3 replaces the badge text and sets main's pending
        // count; clicking news afterwards must bring the pending count back to 0.
        main.sendBroadcast(new Intent("HAVE_NEW_MSG").putExtra("msgCount", 3));
        TestSupport.settle(100);
        assertEquals("3", menu.countText.getText().toString());
        assertEquals(3, main.getPendingCount());
        menu.getView().findViewById(R.id.setting_news).performClick();
        assertEquals(0, main.getPendingCount());
    }

    @Test
    public void clearCacheConfirmsEmptiesFoldersAndReports() throws Exception {
        TestSupport.startServer(null);
        // Mounted external storage is needed so that Environment.getExternalStorageDirectory is
        // usable for the TubarPicture folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = ScreenSteps.home();
        SettingFragment menu = rightMenu(main);
        // Removing the cache folder recursively sets up the failure case no matter what earlier
        // code left on disk.
        deleteAll(new File(Environment.getExternalStorageDirectory(), "TubarPicture/CACHE"));
        // no cache folder: the cleaner reports a failure
        menu.getView().findViewById(R.id.setting_clear_cache).performClick();
        ((Dialog) menu.confirmDialog).findViewById(R.id.view_progress_button).performClick();
        // The cleaner reports through a toast, possibly after background work, so the test waits
        // for one to appear.
        ScreenSteps.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.cache_clear_failed), toast());

        File root = Environment.getExternalStorageDirectory();
        // Puts one 2048-byte file in CACHE and one in OFFLINE, so a successful clear must empty
        // both folders and not just the cache.
        for (String dir : new String[]{"TubarPicture/CACHE", "TubarPicture/OFFLINE"}) {
            new File(root, dir).mkdirs();
            FileOutputStream out = new FileOutputStream(new File(root, dir + "/x"));
            out.write(new byte[2048]);
            out.close();
        }
        // Presetting the label to 5M means the wait below can only succeed once the cleaner itself
        // writes 0M.
        menu.cacheSizeText.setText("5M");
        menu.getView().findViewById(R.id.setting_clear_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog on screen must be the very instance the menu keeps in confirmDialog, and it
        // must be showing.
        assertTrue(confirm == menu.confirmDialog && confirm.isShowing());
        confirm.findViewById(R.id.view_progress_button).performClick();
        ScreenSteps.until(() -> "0M".equals(menu.cacheSizeText.getText().toString()));
        assertTrue(!new File(root, "TubarPicture/CACHE/x").exists());
        assertTrue(!new File(root, "TubarPicture/OFFLINE/x").exists());
        assertEquals("0M", menu.cacheSizeText.getText().toString());
        assertEquals(main.getString(R.string.cache_clear_success), toast());
        // After success, the menu's progress dialog must no longer be showing.
        assertTrue(!menu.progressDialog.isShowing());

        // the two-button dialog that holds a ConfirmListener tells it of OK
        final boolean[] told = {false};
        Dialog ok = new com.valtatix.tubar.views.ConfirmDialog(main, () -> told[0] = true);
        ok.show();
        ok.findViewById(R.id.view_progress_button).performClick();
        assertTrue(told[0] && !ok.isShowing());
    }

    @Test
    public void cacheSizeIsTheCacheFolderSize() throws Exception {
        // 3 * 1024 * 1024 bytes written to CACHE must read as "3M", so the label is the folder
        // size in whole megabytes.
        TestSupport.startServer(ScreenSteps.seed(2, 1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "TubarPicture/CACHE");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "x"));
        out.write(new byte[3 * 1024 * 1024]);
        out.close();
        assertEquals("3M", rightMenu(ScreenSteps.signInFromStart()).cacheSizeText.getText().toString());
    }

    /**
     * Deletes depth-first so that each folder is empty before its own delete; listFiles gives null
     * for plain files and missing paths, which ends the recursion.
     */
    private static void deleteAll(File f) {
        File[] list = f.listFiles();
        for (int i = 0; list != null && i < list.length; i++) {
            deleteAll(list[i]);
        }
        f.delete();
    }

    @Test
    public void newsPagesBothWaysWithEndErrorReloadAndBack() throws Exception {
        TestSupport.startServer(null);
        ScreenSteps.login("u1");
        MainActivity main = ScreenSteps.home();
        Intent in = open(main, rightMenu(main), R.id.setting_news);
        TuBaNewsActivity news = Robolectric.buildActivity(TuBaNewsActivity.class, in).setup().get();
        // The default seed yields three news entries, the first titled "New category: Pets".
        ScreenSteps.until(() -> news.adapter.getCount() == 3);
        assertEquals(3, news.adapter.getCount());
        assertEquals("New category: Pets", ((TextView) news.adapter.getView(0, null, null)).getText().toString());
        // A footer pull past the last entry leaves the count at 3 and puts the expected end text
        // into news_state.
        ScreenSteps.pullUp(news.pullView);
        assertEquals("没有更多消息了", ((TextView) news.findViewById(R.id.news_state)).getText().toString());

        // Reseeds the running server with a newer n0 ahead of the already-listed n1; after a
        // pull-down the count goes from 3 to 4 with n0 first, so only the new entry is added at
        // the front and n1 is not duplicated.
        StandInServer.loadSeed("{\"news\":[{\"id\":\"n0\",\"title\":\"Fresh\",\"time\":1700000400000},"
                + "{\"id\":\"n1\",\"title\":\"New category: Pets\",\"time\":1700000300000}]}");
        ScreenSteps.pullDown(news.pullView);
        assertEquals(4, news.adapter.getCount());
        assertEquals("n0", news.firstEntry.id);

        // With the server stopped, a pull-down must write the failure text into news_state and
        // still clear the refreshing flag; otherwise the view would stay stuck refreshing.
        StandInServer.stop();
        ScreenSteps.pullDown(news.pullView);
        TextView state = (TextView) news.findViewById(R.id.news_state);
        assertEquals("网络连接失败", state.getText().toString());
        assertTrue(!news.pullView.isRefreshing());
        // After the restart, clicking the state label reloads the three default entries.
        TestSupport.startServer(null);
        ScreenSteps.click(state);
        ScreenSteps.until(() -> news.adapter.getCount() == 3);
        assertEquals(3, news.adapter.getCount());

        // A news screen opened from the menu just finishes on back; one opened with
        // EXTRA_RETURN_TO_MAIN starts MainActivity on back instead.
        news.findViewById(R.id.news_back).performClick();
        assertTrue(news.isFinishing() && shadowOf(news).getNextStartedActivity() == null);
        TuBaNewsActivity outside = Robolectric.buildActivity(TuBaNewsActivity.class,
                new Intent().putExtra(TuBaNewsActivity.EXTRA_RETURN_TO_MAIN, true)).setup().get();
        outside.onBackPressed();
        assertEquals(MainActivity.class.getName(), name(shadowOf(outside).getNextStartedActivity()));
    }

    @Test
    public void settingsSwitchesAboutCopyrightAndHowTo() throws Exception {
        TestSupport.startServer(null);
        MainActivity main = ScreenSteps.home();
        Intent in = open(main, rightMenu(main), R.id.setting_settings);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, in).setup().get();
        ((CheckBox) settings.findViewById(R.id.setting_push)).performClick();
        ((CheckBox) settings.findViewById(R.id.setting_large_image)).performClick();
        ((CheckBox) settings.findViewById(R.id.setting_play_video)).performClick();
        // A single click on each box leaves push and large-image off and play-video on in the
        // prefs manager, so the boxes write straight through to the stored preferences.
        assertTrue(!ManagerProvider.getPrefsManager(main).isPushSwitchState());
        assertTrue(!ManagerProvider.getPrefsManager(main).isLargeImageEnabled());
        assertTrue(ManagerProvider.getPrefsManager(main).isPlayVideo());

        settings.findViewById(R.id.setting_how_to).performClick();
        // Each sub-screen is built from the intent that settings or about has just started, and
        // these intents are consumed in click order.
        Activity howTo = Robolectric.buildActivity(HowToPlayActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        howTo.findViewById(R.id.howto_back).performClick();
        assertTrue(howTo.isFinishing());
        settings.findViewById(R.id.setting_about).performClick();
        Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.about_copyright).performClick();
        Intent copyright = shadowOf(about).getNextStartedActivity();
        assertEquals(CopyrightActivity.class.getName(), name(copyright));
        Robolectric.buildActivity(CopyrightActivity.class, copyright).setup();
        settings.findViewById(R.id.setting_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void myPageTabsCardsDeleteAndActions() throws Exception {
        // seed(1, 20) gives one album b0 by u2 with 20 pictures. u1 then owns m1 of kind album and
        // m2 of kind share, and follows b0. Picture 1 gets a gifInfo.
        JSONObject seed = new JSONObject(ScreenSteps.seed(1, 20));
        seed.getJSONArray("albums").put(new JSONObject().put("id", "m1").put("title", "Mine").put("owner", "u1").put("kind", "album"))
                .put(new JSONObject().put("id", "m2").put("title", "Synced").put("owner", "u1").put("kind", "share"));
        seed.put("follows", new org.json.JSONArray().put(new JSONObject().put("uid", "u1").put("album", "b0")));
        seed.getJSONArray("pictures").getJSONObject(1).put("gifInfo", "g");
        TestSupport.startServer(seed.toString());
        ScreenSteps.login("u1");
        MainActivity main = ScreenSteps.home();
        MyView my = Robolectric.buildActivity(MyView.class, open(main, rightMenu(main), R.id.setting_my_view)).setup().get();
        // Six rows of three cells hold the 18 pictures of the first feed page.
        ScreenSteps.until(() -> my.feedAdapter.getCount() == 6);
        // feed tab: pictures of the followed albums, three a row
        assertEquals(6, my.feedAdapter.getCount());
        android.view.View row = my.feedAdapter.getView(0, null, null);
        // Picture 1 is the second cell of row 0, so only gif_2 is visible there.
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.gif_2).getVisibility());
        assertTrue(row.findViewById(R.id.gif_3).getVisibility() != android.view.View.VISIBLE);
        // Clicking the second cell opens the viewer at index 1 and puts the 18 loaded pictures
        // into the app's image list.
        row.findViewById(R.id.container_2).performClick();
        Intent viewer = shadowOf(my).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("INDEX_TAG", -1));
        assertEquals(18, com.valtatix.tubar.TuBarApp.getInstance().getImageList().size());
        // A footer pull grows the feed from 18 to 20 pictures; a pull-down then brings it back to
        // 18, so a refresh refetches only the first page and clears the refreshing flag.
        ScreenSteps.pullUp(my.feedPullView);
        assertEquals(20, my.feedList.size());
        ScreenSteps.pullDown(my.feedPullView);
        assertTrue(!my.feedPullView.isRefreshing());
        assertEquals(18, my.feedList.size());
        // Passing null to setItems must empty the adapter rather than throw.
        my.feedAdapter.setItems(null);
        TestSupport.settle(100);
        assertEquals(0, my.feedAdapter.getCount());

        // albums tab: cards, open and delete
        ScreenSteps.click(my.findViewById(R.id.my_view_tab_albums));
        ScreenSteps.until(() -> my.albumAdapter.getCount() == 2);
        assertEquals(2, my.albumAdapter.getCount());
        // Card 0 is m1, of kind album, and its open button starts MyTubaActivity; card 1 is m2, of
        // kind share, which hides its open button but can still be deleted.
        android.view.View mine = my.albumAdapter.getView(0, null, null);
        mine.findViewById(R.id.openButton).performClick();
        assertEquals(com.valtatix.tubar.views.MyTubaActivity.class.getName(), name(shadowOf(my).getNextStartedActivity()));
        android.view.View synced = my.albumAdapter.getView(1, null, null);
        assertEquals(android.view.View.GONE, synced.findViewById(R.id.openButton).getVisibility());
        synced.findViewById(R.id.deleteButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog && confirm.isShowing());
        confirm.findViewById(R.id.view_progress_button).performClick();
        // Waits for the success toast, then checks the server really removed m2, kept m1, and that
        // the adapter dropped to one card.
        ScreenSteps.until(() -> ShadowToast.getLatestToast() != null && "删除成功".equals(toast()));
        assertEquals("删除成功", toast());
        assertTrue(!StandInServer.hasAlbum("m2") && StandInServer.hasAlbum("m1"));
        assertEquals(1, my.albumAdapter.getCount());

        // third tab: the followed albums
        ScreenSteps.click(my.findViewById(R.id.my_view_tab_pictures));
        // Only b0 is followed, so the tab shows one row and a footer pull adds nothing.
        ScreenSteps.until(() -> my.pictureAdapter.getCount() == 1);
        assertEquals(1, my.pictureAdapter.getCount());
        ScreenSteps.pullUp(my.picturePullView);
        assertEquals(1, my.pictureList.size());
        my.pictureAdapter.getView(0, null, null).findViewById(R.id.tubaItemContainer).performClick();
        assertEquals(com.valtatix.tubar.views.FriendTubaActivity.class.getName(), name(shadowOf(my).getNextStartedActivity()));

        my.findViewById(R.id.my_view_create_album).performClick();
        assertEquals(CreateAlbumActivity.class.getName(), name(shadowOf(my).getNextStartedActivity()));
        my.findViewById(R.id.my_view_get_photo).performClick();
        assertEquals(GetPhotoActivity.class.getName(), name(shadowOf(my).getNextStartedActivity()));
        my.findViewById(R.id.my_view_close).performClick();
        assertTrue(my.isFinishing());
    }

    @Test
    public void myAlbumCardsShowTheirActionsAndCovers() throws Exception {
        // Replacing u2 with SignInService.UID makes the signed-in user the owner of both albums;
        // album 1 is then turned into a share.
        JSONObject seed = new JSONObject(ScreenSteps.seed(2, 1).replace("\"u2\"", "\"" + com.valtatix.stub.signin.SignInService.UID + "\""));
        seed.getJSONArray("albums").getJSONObject(1).put("kind", "share");
        TestSupport.startServer(seed.toString());
        MyView my = ScreenSteps.myAlbumsFromStart();
        ScreenSteps.until(() -> my.albumAdapter.getCount() == 2);
        android.view.View shared = my.albumAdapter.getView(1, null, null);
        assertEquals(android.view.View.VISIBLE, shared.findViewById(R.id.actionBar).getVisibility());
        assertEquals(android.view.View.VISIBLE, shared.findViewById(R.id.deleteButton).getVisibility());
        android.widget.ImageView cover = (android.widget.ImageView) shared.findViewById(R.id.icon);
        // Seeded pictures are 48 pixels wide, so a cover width of 48 means the album's picture
        // bitmap has loaded into the icon.
        ScreenSteps.until(() -> coverWidth(cover) == 48);
        assertEquals(48, coverWidth(cover));
    }

    @Test
    public void followedAlbumRowRecycledOntoAnAlbumWithoutCoverShowsThePlaceholder() throws Exception {
        JSONObject seed = new JSONObject(ScreenSteps.seed(2, 1));
        String uid = com.valtatix.stub.signin.SignInService.UID;
        seed.put("follows", new org.json.JSONArray().put(new JSONObject().put("uid", uid).put("album", "b0"))
                .put(new JSONObject().put("uid", uid).put("album", "b1")));
        TestSupport.startServer(seed.toString());
        MyView my = ScreenSteps.myAlbumsFromStart();
        ScreenSteps.click(my.findViewById(R.id.my_view_tab_pictures));
        ScreenSteps.until(() -> my.pictureAdapter.getCount() == 2);
        ((com.valtatix.tubar.model.Album) my.pictureList.get(1)).coverUrl = null; // a record without a cover
        android.view.View row = my.pictureAdapter.getView(0, null, null);
        android.widget.ImageView icon = (android.widget.ImageView) row.findViewById(R.id.icon);
        ScreenSteps.until(() -> coverWidth(icon) == 48);
        my.pictureAdapter.getView(1, row, null);
        TestSupport.settle(200);
        assertEquals(R.drawable.album_placeholder, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Width of the bitmap the view shows, 0 for none. */
    private static int coverWidth(android.widget.ImageView view) {
        // A null drawable or a BitmapDrawable without a bitmap both fall through to 0.
        android.graphics.drawable.Drawable d = view.getDrawable();
        return d instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) d).getBitmap() != null
                ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getWidth() : 0;
    }
}
