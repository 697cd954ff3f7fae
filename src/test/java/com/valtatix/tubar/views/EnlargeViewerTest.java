/*
 * Robolectric tests of EnlargeActivity, the pager that shows one picture per page. setUp starts
 * the server, resets SignInService and builds a plain activity to launch from. open stores the
 * list in TuBarApp and calls EnlargeActivity.launch the way a grid does; start builds the recorded
 * intent and keeps the controller so tests can drive the lifecycle. Pages are read back as
 * EnlargeFragments through the adapter. The tests cover loading more past the end placeholder from
 * a category, an album or the picture search, links and pushes, comments and replies, saving,
 * set-as, the favourite panel, ad pages, the back result, the zoom viewer and the collection
 * picker.
 */
package com.valtatix.tubar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.stub.signin.SignInService;
import com.valtatix.tubar.R;
import com.valtatix.tubar.StartActivity;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.request.PrefsManager;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.Comment;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.edit.PictureEditInfo;
import com.valtatix.tubar.views2.AddFavoriteFragment;
import com.valtatix.tubar.views2.MainActivity;
import com.valtatix.tubar.views2.ShareDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The picture viewer, opened the way the grids open it. */
@RunWith(RobolectricTestRunner.class)
public class EnlargeViewerTest {
    private Activity opener;
    /**
     * Set by start; used to pause, resume and destroy the viewer the last test started.
     */
    private ActivityController<EnlargeActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer(null);
        SignInService.reset();
        // launch needs an activity to start from; its shadow records the started intent.
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    static ArrayList<ImageItem> timeline(String category) {
        // Fetches up to 30 pictures of a category through ApiClient with the other arguments
        // empty; an empty category is what the picture-search tests use.
        return ApiClient.getInstance(RuntimeEnvironment.getApplication()).fetchTimeline(category, "", "", 30, "").items;
    }

    static ArrayList<ImageItem> head(ArrayList<ImageItem> list, int n) {
        // Copies the first n items so the viewer holds fewer pictures than the server and must
        // load more; the copy does not depend on the source list.
        return new ArrayList<ImageItem>(list.subList(0, n));
    }

    /** Like a grid cell: the list goes to the app, then the viewer starts for a result. */
    EnlargeActivity open(ArrayList list, int index, String categoryId, Album album) throws Exception {
        // The viewer takes its list from the app object, not from the intent.
        TuBarApp.getInstance().setImageList(list);
        EnlargeActivity.launch(opener, index, categoryId, album, null, false);
        return start(shadowOf(opener).getNextStartedActivity());
    }

    EnlargeActivity start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(EnlargeActivity.class, intent).setup();
        // Lets the first pages load before tests look at them.
        TestSupport.settle(600);
        return controller.get();
    }

    static void login() throws Exception {
        // Stores a profile with uid "u1" and marks the account logged in, which lets comment and
        // favourite actions go past LoginDialog.
        AccountStore store = AccountStore.getInstance(RuntimeEnvironment.getApplication());
        store.setProfile(new JSONObject().put("uid", "u1"));
        store.setLoginState(true);
    }

    static String toast() {
        // Reads the message TextView inside the latest toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static EnlargeFragment page(EnlargeActivity a, int position) {
        // For a position the pager already built, instantiateItem hands back that fragment, so
        // tests inspect the live page.
        return (EnlargeFragment) a.adapter.instantiateItem(a.viewPager, position);
    }

    void swipeTo(EnlargeActivity a, int position) throws Exception {
        a.viewPager.setCurrentItem(position);
        // Long enough for the page change and any load-more request to finish.
        TestSupport.settle(700);
    }

    @Test
    public void opensAtTheIndexAndLoadsEachPage() throws Exception {
        ArrayList<ImageItem> list = timeline("c2");
        EnlargeActivity a = open(list, 1, "c2", null);
        // One page more than the list: the placeholder item at the end.
        assertEquals(list.size() + 1, a.viewPager.getAdapter().getCount());
        assertEquals(1, a.viewPager.getCurrentItem());
        EnlargeFragment page = page(a, 1);
        assertEquals(View.VISIBLE, page.pageView.getVisibility());
        assertEquals(View.GONE, page.loadingView.getVisibility());
    }

    @Test
    public void swipeShowsEdgeHintAndLoadsTheNextCategoryPage() throws Exception {
        ArrayList<ImageItem> all = timeline("c1");
        EnlargeActivity a = open(head(all, 3), 0, "c1", null);
        // A scroll on page 0 with zero offset is the left edge, which shows the pull-down hint
        // toast.
        new PageChangeListener(a).onPageScrolled(0, 0f, 0);
        TestSupport.settle(50);
        assertEquals(str(R.string.pull_down), toast());
        // Page 3 is the placeholder after head(all, 3); reaching it loads more of "c1". With N
        // pictures on the server, items grow from 4 to N + 1, and the last one is still the same
        // emptyItem object.
        swipeTo(a, 3);
        assertEquals(all.size() + 1, a.items.size());
        assertEquals(all.get(3).id, a.items.get(3).id);
        assertTrue(a.items.get(all.size()) == a.emptyItem);
    }

    @Test
    public void albumEndDropsThePlaceholderAndFailureShowsItsToast() throws Exception {
        ArrayList<ImageItem> pics = timeline("c2");
        Album album = pics.get(0).album;
        ArrayList<ImageItem> own = new ArrayList<ImageItem>();
        for (ImageItem p : pics) {
            // Keeps only the pictures of the first picture's album, in server order.
            if (album.id.equals(p.album.id)) own.add(p);
        }
        EnlargeActivity a = open(own, own.size() - 1, null, album);
        // Swiping onto the placeholder finds no more album pictures, so the list-end toast shows
        // and the placeholder page is dropped.
        swipeTo(a, own.size());
        assertEquals(str(R.string.enlarge_list_end), toast());
        assertEquals(own.size(), a.viewPager.getAdapter().getCount());

        // neither category nor album: the next pictures come from the picture search
        ArrayList<ImageItem> all = timeline("");
        // Opens all but the last two pictures at the last real one; with 10 on the server that is
        // 8 pictures plus the placeholder, at index 7. Swiping to 8 loads the rest, leaving 10
        // items that end with the server's last picture.
        EnlargeActivity c = open(head(all, all.size() - 2), all.size() - 3, null, null);
        swipeTo(c, all.size() - 2);
        assertEquals(all.size(), c.items.size());
        assertEquals(all.get(all.size() - 1).id, c.items.get(all.size() - 1).id);

        EnlargeActivity b = open(head(own, 1), 0, null, album);
        // Stopping the server before the swipe makes the album's load-more fail.
        StandInServer.stop();
        swipeTo(b, 1);
        assertEquals(str(R.string.enlarge_load_failed), toast());
    }

    @Test
    public void opensOnePictureFromALinkAndFromAPush() throws Exception {
        // A view link with picture_id opens a single page for that picture, with no placeholder,
        // and counts as opened from a message.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tubar://picture?picture_id=p4"));
        link.setClass(RuntimeEnvironment.getApplication(), EnlargeActivity.class);
        EnlargeActivity a = start(link);
        assertEquals(1, a.viewPager.getAdapter().getCount());
        assertEquals("p4", a.items.get(0).id);
        assertTrue(a.isFromMessage());

        TuBarApp.getInstance().setImageList(timeline("c2"));
        // A push intent carries no index, so the viewer shows the list already stored in the app.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), EnlargeActivity.class).putExtra("FROM_PUSH", true);
        EnlargeActivity b = start(push);
        assertFalse(b.isFinishing());
        login();
        // Logged in, the bar action opens the favourite panel over the viewer; the first back
        // closes only the panel, the second goes to MainActivity because the viewer came from a
        // push.
        b.findViewById(R.id.tv_bar_action).performClick();
        TestSupport.settle(50);
        b.onBackPressed();
        assertFalse(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedActivity());
        b.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        EnlargeActivity c = start(push);
        // The banner's right button also leaves for MainActivity and finishes the viewer.
        c.findViewById(R.id.ll_banner_right).performClick();
        assertTrue(c.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkToAPictureTheServerLacksShowsTheErrorView() throws Exception {
        // A seed with no albums, so the linked picture cannot be found.
        TestSupport.startServer("{\"albums\": []}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tubar://picture?picture_id=gone"));
        link.setClass(RuntimeEnvironment.getApplication(), EnlargeActivity.class);
        EnlargeActivity a = start(link);
        // The failed lookup hides the top bar and shows the page's error view.
        assertEquals(View.GONE, a.topLayout.getVisibility());
        assertEquals(View.VISIBLE, page(a, 0).errorView.getVisibility());
    }

    @Test
    public void commentNeedsLoginRefusesEmptyTextAndIsSent() throws Exception {
        EnlargeActivity a = open(timeline("c2"), 0, "c2", null);
        a.findViewById(R.id.btn_submit).performClick();
        // Logged out, submitting opens LoginDialog instead of sending.
        assertEquals(LoginDialog.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login();
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(50);
        // Logged in with an empty input, only the empty-comment toast shows.
        assertEquals(str(R.string.save_item_comment_null), toast());

        a.inputEdit.setText("Nice one");
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(500);
        JSONObject sent = StandInServer.getComments().get(StandInServer.getComments().size() - 1);
        assertEquals("Nice one", sent.getString("content"));
        assertEquals(a.items.get(0).id, sent.getString("picture"));
        // The sent comment is appended as the last row of the page's comment list, fully opaque
        // once the send has finished.
        LinearLayout rows = (LinearLayout) page(a, 0).getView().findViewById(R.id.enlarge_comments);
        assertEquals("Nice one", ((TextView) rows.getChildAt(rows.getChildCount() - 1)).getText().toString());
        assertEquals(1f, rows.getChildAt(rows.getChildCount() - 1).getAlpha(), 0f);

        // a reply: opened on a comment, the bar names its author and the reply carries its parent
        Comment to = new Comment();
        to.author = new com.valtatix.tubar.model.User();
        to.author.name = "Bea";
        to.album = a.items.get(0).album;
        to.parentId = "m1";
        TuBarApp.getInstance().setImageList(timeline("c2"));
        // Passing a Comment as the fifth argument opens the viewer in reply mode for that comment.
        EnlargeActivity.launch(opener, 0, "c2", null, to, false);
        EnlargeActivity r = start(shadowOf(opener).getNextStartedActivity());
        assertEquals("回复: Bea", ((TextView) r.findViewById(R.id.tv_bar_reply)).getText().toString());
        r.inputEdit.setText("Thanks");
        r.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(500);
        sent = StandInServer.getComments().get(StandInServer.getComments().size() - 1);
        // The reply sends the comment's parentId as "parent", and the reply panel hides after
        // sending.
        assertEquals("m1", sent.getString("parent"));
        assertEquals(View.GONE, r.replyPanel.getVisibility());

        // With the server stopped the send fails; the failure toast carries the toast_error icon
        // as its first child view.
        StandInServer.stop();
        a.inputEdit.setText("Lost");
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle(500);
        assertEquals(str(R.string.save_item_comment_failed), toast());
        View icon = ((LinearLayout) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals(R.drawable.toast_error, shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void savesThePictureOrSaysItFailed() throws Exception {
        ArrayList<ImageItem> list = timeline("c2");
        ImageItem missing = new ImageItem();
        // An extra last picture whose URL the server cannot serve.
        missing.imageUrl = StandInServer.getBaseUrl() + "/img/none.png";
        list.add(missing);
        EnlargeActivity a = open(list, 0, "c2", null);
        a.findViewById(R.id.ll_save).performClick();
        TestSupport.settle(500);
        assertEquals(str(R.string.save_succ_no_clear), toast());
        // The save lands in TubarPicture/SAVE on external storage: exactly one non-empty file.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "TubarPicture/SAVE").listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);

        swipeTo(a, list.size() - 1);
        // the picture that is gone leaves its page on the error view (needs the loader's failure report)
        assertEquals(View.VISIBLE, page(a, list.size() - 1).errorView.getVisibility());
        // Saving the page that failed to load reports the failure.
        a.findViewById(R.id.ll_save).performClick();
        TestSupport.settle(500);
        assertEquals(str(R.string.save_failed), toast());
    }

    @Test
    public void setAsOffersTheDownloadedFileAndNothingWhenTheDownloadFails() throws Exception {
        EnlargeActivity a = open(timeline("c2"), 0, "c2", null);
        a.findViewById(R.id.ll_more).performClick();
        TestSupport.settle(500);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser wraps an ATTACH_DATA intent whose data path is the downloaded file.
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(new File(attach.getData().getPath()).length() > 0);

        // a picture whose download fails offers nothing
        a.items.get(0).imageUrl = StandInServer.getBaseUrl() + "/img/none.png";
        a.findViewById(R.id.ll_more).performClick();
        TestSupport.settle(500);
        // No chooser is started for the failed download.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void favouritePanelOverTheViewerWithSyncTogglesEditAndBack() throws Exception {
        EnlargeActivity a = open(timeline("c2"), 0, "c2", null);
        a.findViewById(R.id.tv_bar_action).performClick();
        // Logged out, the bar action asks for login first.
        assertEquals(LoginDialog.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login();
        a.findViewById(R.id.ll_fav).performClick();
        TestSupport.settle(50);
        // The favourite panel is added as a fragment over android.R.id.content.
        Fragment fav = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fav instanceof AddFavoriteFragment);
        PrefsManager prefs = ManagerProvider.getPrefsManager(a);

        fav.getView().findViewById(R.id.add_favorite_sina).performClick();
        // The first Sina tap authorizes the platform; the next tap toggles its sync setting.
        TestSupport.settle(500);
        assertTrue(ManagerProvider.getShareManager(a).isAuthorized(com.valtatix.tubar.model.SharePlatform.SINA_WEIBO));
        boolean before = prefs.isSyncSinaWeibo();
        fav.getView().findViewById(R.id.add_favorite_sina).performClick();
        assertEquals(!before, prefs.isSyncSinaWeibo());

        fav.getView().findViewById(R.id.add_favorite_qq_weibo).performClick();
        TestSupport.settle(500);
        // The QQ Weibo tap comes first, then the Shuoshuo tap toggles its own sync setting.
        before = prefs.isSyncQqShuoshuo();
        fav.getView().findViewById(R.id.add_favorite_qq_shuoshuo).performClick();
        assertEquals(!before, prefs.isSyncQqShuoshuo());

        fav.getView().findViewById(R.id.add_favorite_wx_friends).performClick();
        fav.getView().findViewById(R.id.add_favorite_wx_moments).performClick();
        // After tapping friends and then moments, moments sync ends on and friends sync off.
        assertTrue(prefs.isSyncWxMoments() && !prefs.isSyncWxFriends());

        fav.getView().findViewById(R.id.add_favorite_edit).performClick();
        TestSupport.settle(50);
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The edit intent carries the shown picture in a PictureEditInfo; the editor shows its
        // album title, and leaving the editor also removes the panel.
        PictureEditInfo info = (PictureEditInfo) edit.getSerializableExtra("EDIT_INFO");
        assertEquals(a.items.get(0).imageUrl, info.imageUrl);
        EditPictureActivity editor = Robolectric.buildActivity(EditPictureActivity.class, edit).setup().get();
        assertEquals(a.items.get(0).album.title, ((TextView) editor.findViewById(R.id.edit_album)).getText().toString());
        editor.findViewById(R.id.edit_back).performClick();
        assertTrue(editor.isFinishing());
        assertNull(a.getSupportFragmentManager().findFragmentById(android.R.id.content));

        a.findViewById(R.id.tv_bar_action).performClick();
        TestSupport.settle(50);
        fav = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The panel's own back button removes it without the editor.
        fav.getView().findViewById(R.id.add_favorite_back).performClick();
        TestSupport.settle(50);
        assertNull(a.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void adPageComesEverySoManyPagesUnlessAdsAreOff() throws Exception {
        ArrayList<ImageItem> all = timeline("");
        EnlargeActivity a = open(all, 0, "", null);
        // With ads on, four swipes bring an ADFragment over the viewer, and back then does not
        // finish the viewer.
        for (int i = 1; i <= 4; i++) swipeTo(a, i);
        assertTrue(a.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ADFragment);
        a.onBackPressed();
        assertFalse(a.isFinishing());

        // An ad switch of "0" turns ads off, so the same four swipes add no fragment.
        ManagerProvider.getPrefsManager(a).setAdSwitch("0");
        EnlargeActivity b = open(all, 0, "", null);
        for (int i = 1; i <= 4; i++) swipeTo(b, i);
        assertNull(b.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void adPageTakesTheServersSettingsFetchedAtTheStart() throws Exception {
        JSONObject seed = new JSONObject(TestSupport.seedWithoutCoverAd());
        // The ad settings come from the server's adConfig, which StartActivity fetches; with
        // pageInterval 2 one swipe already brings an ad.
        seed.getJSONObject("adConfig").put("pageInterval", 2);
        TestSupport.startServer(seed.toString());
        Robolectric.buildActivity(StartActivity.class).setup();
        TestSupport.settle(1500);
        EnlargeActivity a = open(timeline(""), 0, "", null);
        swipeTo(a, 1);
        assertTrue(a.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ADFragment);

        // Setting "page" to 0 and fetching again at a fresh start removes the ad page across five
        // swipes.
        seed.getJSONObject("adConfig").put("page", 0);
        StandInServer.loadSeed(seed.toString());
        Robolectric.buildActivity(StartActivity.class).setup();
        TestSupport.settle(1500);
        EnlargeActivity b = open(timeline(""), 0, "", null);
        for (int i = 1; i <= 5; i++) swipeTo(b, i);
        assertNull(b.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void backHandsTheListBackAndUploadsRecords() throws Exception {
        ArrayList<ImageItem> list = timeline("c2");
        EnlargeActivity a = open(list, 2, "c2", null);
        // A stored browse count, uploaded when the viewer is destroyed.
        ManagerProvider.getPrefsManager(a).putSessionCount("p6", "u1", 2);
        a.onBackPressed();
        // Back sets result code 20 and puts the viewer's list back into the app for the grid.
        assertEquals(20, shadowOf(a).getResultCode());
        ArrayList back = TuBarApp.getInstance().getImageList();
        assertEquals(list.size(), back.size());
        assertEquals(list.get(0).id, ((ImageItem) back.get(0)).id);
        controller.pause().stop().destroy();
        TestSupport.settle(500);
        // Destroying the viewer uploads the count as JSON under "browse" and clears the local
        // records.
        assertEquals("{\"p6\":{\"u1\":2}}", StandInServer.getProfileRecords("browse").get(0));
        assertTrue(ManagerProvider.getPrefsManager(a).getBrowseRecords().isEmpty());
    }

    @Test
    public void tapOpensTheZoomViewerWhichLoadsMoreAndGoesBack() throws Exception {
        ArrayList<ImageItem> all = timeline("c1");
        EnlargeActivity a = open(head(all, 3), 1, "c1", null);
        // A pause and resume before the tap, the way a visible viewer runs.
        controller.pause().resume();
        page(a, 1).getView().findViewById(R.id.enlarge_image).performClick();
        // Tapping the picture finishes the viewer and starts TouchPagerActivity with the same
        // list: 3 pictures plus the placeholder, at page 1.
        assertTrue(a.isFinishing());
        Intent zoom = shadowOf(a).getNextStartedActivity();
        TouchPagerActivity t = Robolectric.buildActivity(TouchPagerActivity.class, zoom).setup().get();
        TestSupport.settle(600);
        assertEquals(4, t.viewPager.getAdapter().getCount());
        assertEquals(1, t.viewPager.getCurrentItem());
        t.viewPager.setCurrentItem(3);
        TestSupport.settle(700);
        // Reaching the placeholder at page 3 loads the rest of "c1", giving all.size() + 1 items.
        assertEquals(all.size() + 1, t.imageList.size());
        t.viewPager.setCurrentItem(0);
        TestSupport.settle(100);
        // The left edge of the zoom pager shows its own toast.
        new TouchPageChangeListener(t).onPageScrolled(0, 0f, 0);
        TestSupport.settle(50);
        assertEquals(str(R.string.public_toast_left), toast());
        TouchImageFragment first = (TouchImageFragment) t.adapter.instantiateItem(t.viewPager, 0);
        first.getView().findViewById(R.id.touch_image).performClick();
        TestSupport.settle(100);
        // Tapping a zoom page goes back to EnlargeActivity at that page's index, here 0.
        Intent back = shadowOf(t).getNextStartedActivity();
        assertEquals(EnlargeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("INDEX_TAG", -1));
    }

    @Test
    public void collectCountListsTheCollectingTubasAndOpensTheChosenOne() throws Exception {
        ArrayList<ImageItem> list = timeline("c2");
        int p6 = 0;
        // Finds the index of picture p6 in the "c2" timeline; the loop needs p6 to be present.
        while (!"p6".equals(list.get(p6).id)) {
            p6++;
        }
        EnlargeActivity a = open(list, p6, "c2", null);
        TextView count = (TextView) page(a, p6).getView().findViewById(R.id.enlarge_collections);
        // p6 shows its collection count, while the next picture's count stays hidden.
        assertEquals("1个图吧收藏", count.getText().toString());
        assertEquals(View.GONE, page(a, p6 + 1).getView().findViewById(R.id.enlarge_collections).getVisibility());
        count.performClick();
        CollectionPickerDialog dialog = (CollectionPickerDialog) ShadowDialog.getLatestDialog();
        // The dialog loads the collecting tubas after it opens.
        TestSupport.settle(500);
        GridView grid = (GridView) dialog.findViewById(R.id.grid);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Mountain lakes", ((TextView) cell.findViewById(R.id.photo_title)).getText().toString());
        // Picking a tuba closes the dialog and opens FriendTubaActivity for album "a1".
        grid.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FriendTubaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", ((Album) next.getSerializableExtra("ALBUMINFO_TAG")).id);
    }

    @Test
    public void replyBarCommentBarAndShareListeners() throws Exception {
        EnlargeActivity a = open(timeline("c2"), 0, "c2", null);
        // Tapping the bar swaps the action row for the reply box; typing updates inputText, and
        // tapping the box swaps them back.
        a.findViewById(R.id.ll_bar_content).performClick();
        assertEquals(View.VISIBLE, a.replyBox.getVisibility());
        assertEquals(View.GONE, a.actionLayout.getVisibility());
        a.inputEdit.setText("hi");
        assertEquals("hi", a.inputText);
        a.replyBox.performClick();
        assertEquals(View.GONE, a.replyBox.getVisibility());
        assertEquals(View.VISIBLE, a.actionLayout.getVisibility());

        // both share buttons open the share dialog of the shown picture
        for (int id : new int[]{R.id.iv_bar_share, R.id.ll_share}) {
            // Cleared so the latest dialog is the one this button opened.
            ShadowDialog.reset();
            a.findViewById(id).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
