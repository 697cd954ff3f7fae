/*
 * Tests sharing a picture to the social platforms from several screens: the picture viewer's share
 * dialog, the favourite screen with the editor, a photo from the phone, and the share manager
 * called directly. Before each test the server is started with the seed that has no cover ad, and
 * SignInService is reset. Each test signs in through the real start and login screens and clicks
 * the share controls. It then reads back what each platform received from SignInService.records,
 * the toasts shown, and the server's share log. record and toasts are the shared helpers for those
 * readbacks.
 */
package com.valtatix.tubar.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.stub.signin.SignInService;
import com.valtatix.tubar.R;
import com.valtatix.tubar.StartActivity;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.SharePlatform;
import com.valtatix.tubar.model.edit.PictureEditInfo;
import com.valtatix.tubar.views.EnlargeActivity;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.views.EditPictureActivity;
import com.valtatix.tubar.views2.AddFavoriteFragment;
import com.valtatix.tubar.views2.ScreenSteps;
import com.valtatix.tubar.views2.LoginActivity;
import com.valtatix.tubar.views2.MainActivity;
import com.valtatix.tubar.views2.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Before
    public void setUp() throws Exception {
        // SignInService is reset in every test because the assertions search its records for the
        // first match.
        TestSupport.startServer(TestSupport.seedWithoutCoverAd());
        SignInService.reset();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private void signInWithSina() throws Exception {
        // LoginActivity is built from the intent StartActivity starts next, so it opens as the app
        // itself would open it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.login_loginButton).performClick();
        TestSupport.settle(400);
    }

    private List<String> toasts() {
        List<String> out = new ArrayList<String>();
        // Toasts come back in the order they were shown, each read from the message view inside
        // the toast.
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            out.add(((TextView) t.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return out;
    }

    private String[] record(String service, String action) {
        // Returns the first record whose service and action match, or null when the platform was
        // never called. Index 2 holds the text sent and index 3 the picture.
        for (String[] r : SignInService.records) if (r[0].equals(service) && r[1].equals(action)) return r;
        return null;
    }

    @Test
    public void viewerSharesPictureToChosenPlatformsWithToasts() throws Exception {
        signInWithSina();
        ArrayList items = ApiClient.getInstance(RuntimeEnvironment.getApplication()).fetchPictures("a1", null, null, 10).items;
        ImageItem item = (ImageItem) items.get(0);
        // EnlargeActivity's INDEX_TAG of 0 points into this list, so the list must be set before
        // the viewer is built.
        TuBarApp.getInstance().setImageList(items);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EnlargeActivity.class).putExtra("INDEX_TAG", 0);
        EnlargeActivity viewer = Robolectric.buildActivity(EnlargeActivity.class, open).setup().get();
        TestSupport.settle(400);

        viewer.findViewById(R.id.ll_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.share_dialog_qzone)).setChecked(true);
        dialog.findViewById(R.id.share_dialog_ok).performClick();
        // Pressing OK closes the dialog at once; the uploads finish during the settle that
        // follows.
        assertFalse(dialog.isShowing());
        TestSupport.settle(500);

        String url = SignInService.link(item.shareId);
        // The Sina text starts with the 图吧 hashtag and ends with the share link. The QZone text
        // below has the same sentence and link but no hashtag.
        assertEquals("#图吧#我在图吧看到一张好图，分享给大家！ " + url, record("sina", "uploadUrl")[2]);
        assertEquals(item.imageUrl, record("sina", "uploadUrl")[3]);
        assertEquals("我在图吧看到一张好图，分享给大家！ " + url, record("qzone", "shuoshuo")[2]);
        assertTrue(toasts().contains("新浪微博分享成功"));
        // Sina succeeds and QZone fails within the same share, and each outcome gets its own
        // toast.
        assertTrue(toasts().contains("QQ空间分享失败"));
        // Two platforms but one log entry: the share is logged once, labelled "share".
        assertEquals(1, StandInServer.getShareLog().size());
        assertEquals("share", StandInServer.getShareLog().get(0).optString("label"));
    }

    @Test
    public void shareDialogNamesItsPlatformsInDarkText() throws Exception {
        // The server is started again with a two-picture seed, and its home list is set to the
        // wallpaper category.
        TestSupport.startServer(new org.json.JSONObject(ScreenSteps.seed(2, 1))
                .put("home", new org.json.JSONArray().put("00000013929669107943130401")).toString());
        MainActivity main = ScreenSteps.signInFromStart();
        ListView grid = (ListView) main.findViewById(R.id.wallpaper_list_listview);
        // The adapter builds row 1 afresh, and the click on its container1 starts the viewer that
        // is built from the next started activity.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.container1).performClick();
        EnlargeActivity viewer = Robolectric.buildActivity(EnlargeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle(400);
        viewer.findViewById(R.id.ll_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.share_dialog_sina, R.id.share_dialog_qq_weibo, R.id.share_dialog_qzone}) {
            // 0xff333333 is an opaque dark grey, and it is required of all three platform
            // checkboxes.
            assertEquals(0xff333333, ((CheckBox) dialog.findViewById(id)).getCurrentTextColor());
        }
    }

    /**
     * The same path as signInWithSina, but with the button chosen by the caller and a 500 ms wait.
     */
    private void signIn(int button) throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        login.findViewById(button).performClick();
        TestSupport.settle(500);
    }

    @Test
    public void collectShareGoesToPlatformsTheFavouriteScreenSwitchedOn() throws Exception {
        // Signing in with both the login and register buttons leaves the Sina and QQ records below
        // both available.
        signIn(R.id.login_loginButton);
        signIn(R.id.login_toRegisterButton);
        ImageItem item = (ImageItem) ApiClient.getInstance(RuntimeEnvironment.getApplication()).fetchPictures("a1", null, null, 10).items.get(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AddFavoriteFragment.newInstance(item)).commit();
        // The pending transaction is run now so that the fragment's views exist for the
        // findViewById calls that follow.
        host.getSupportFragmentManager().executePendingTransactions();
        // After these two clicks the share reaches WeChat friends but not QZone or plain WeChat,
        // as the null records below show.
        host.findViewById(R.id.add_favorite_qq_shuoshuo).performClick();
        host.findViewById(R.id.add_favorite_wx_moments).performClick();

        host.findViewById(R.id.add_favorite_edit).performClick();
        // The edit screen is opened from the intent the favourite screen started, so it carries
        // that item.
        EditPictureActivity edit = Robolectric.buildActivity(EditPictureActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.edit_send).performClick();
        TestSupport.settle(800);
        String text = "#图吧#我在图吧看到一张好图，分享给大家！ " + SignInService.link(item.shareId);
        assertEquals(text, record("sina", "uploadUrl")[2]);
        assertEquals(text, record("qq", "postImage")[2]);
        assertEquals(null, record("qzone", "shuoshuo"));
        assertEquals(null, record("wechat", "weixin"));
        // Index 5 of the WeChat friends record holds "thumb".
        assertEquals("thumb", record("wechat", "weixinFriends")[5]);
        // Shares made from the favourite screen are logged as "collect", not "share".
        assertEquals("collect", StandInServer.getShareLog().get(0).optString("label"));
    }

    @Test
    public void uploadFromThePhoneSendsThePictureToEachLinkedPlatformWithItsToast() throws Exception {
        signIn(R.id.login_loginButton);
        signIn(R.id.login_toRegisterButton);
        // The contents only need to match byte for byte once they reach each platform.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 7};
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "harbour.png");
        Files.write(photo.toPath(), png);
        PictureEditInfo info = new PictureEditInfo();
        info.imageUrl = photo.getPath(); // as the gallery pick hands it to the editor
        info.tagName = "Harbour";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditPictureActivity.class).putExtra("EDIT_INFO", info);
        Robolectric.buildActivity(EditPictureActivity.class, open).setup().get().findViewById(R.id.edit_send).performClick();
        TestSupport.settle(800);
        // QQ receives a local file path, while Sina and QZone receive URLs that serve the same
        // bytes back.
        assertArrayEquals(png, Files.readAllBytes(new File(record("qq", "postImage")[3]).toPath()));
        assertArrayEquals(png, new URL(record("sina", "uploadUrl")[3]).openStream().readAllBytes());
        assertArrayEquals(png, new URL(record("qzone", "shuoshuo")[3]).openStream().readAllBytes());
        // The list of toasts is the failure message, so a missing toast shows what was shown
        // instead.
        assertTrue(toasts().toString(), toasts().containsAll(Arrays.asList("新浪微博分享成功", "腾讯微博分享成功", "QQ空间分享成功")));

        photo.delete(); // gone from the phone before it is sent: QQ Weibo cannot have it
        // A new editor is built from the same intent, and its path now points at a deleted file.
        Robolectric.buildActivity(EditPictureActivity.class, open).setup().get().findViewById(R.id.edit_send).performClick();
        TestSupport.settle(800);
        assertTrue(toasts().toString(), toasts().contains("腾讯微博分享失败"));
    }

    @Test
    public void rawTextShareOfItemWithoutSourceIsStillLogged() throws Exception {
        signInWithSina();
        ImageItem item = new ImageItem();
        item.title = "score";
        item.imageUrl = StandInServer.getBaseUrl() + "/img/p1.png";
        item.shareId = "g1";
        ArrayList<SharePlatform> platforms = new ArrayList<SharePlatform>();
        platforms.add(SharePlatform.SINA_WEIBO);
        // The item has a title, image and shareId but no album. With true as the first argument,
        // the given text is sent exactly as it is.
        ManagerProvider.getSocialShareManager(RuntimeEnvironment.getApplication()).share(true, "my score", item, platforms, null);
        TestSupport.settle(400);
        // No hashtag or link is added, unlike the shares made through the dialog.
        assertEquals("my score", record("sina", "uploadUrl")[2]);
        assertEquals(1, StandInServer.getShareLog().size());
    }

    @Test
    public void sinaNotLinkedAsksForItThenSharesOrTellsItIsNeeded() throws Exception {
        ImageItem item = (ImageItem) ApiClient.getInstance(RuntimeEnvironment.getApplication()).fetchPictures("a1", null, null, 10).items.get(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The sign-in prompt is answered with cancel first, so this run cannot link Sina.
        SignInService.answer = SignInService.CANCEL;
        ShareDialog dialog = new ShareDialog(host, item);
        dialog.show();
        dialog.findViewById(R.id.share_dialog_ok).performClick();
        TestSupport.settle(200);
        // The dialog stays open after a refused sign-in, and the need_sina_weibo toast is the last
        // one shown.
        assertTrue(dialog.isShowing());
        assertEquals(host.getString(R.string.need_sina_weibo), toasts().get(toasts().size() - 1));

        SignInService.answer = SignInService.OK;
        // The same dialog is reused: once sign-in is accepted, pressing OK shares to Sina and
        // closes the dialog.
        dialog.findViewById(R.id.share_dialog_ok).performClick();
        TestSupport.settle(400);
        assertFalse(dialog.isShowing());
        assertEquals(item.imageUrl, record("sina", "uploadUrl")[3]);
    }
}
