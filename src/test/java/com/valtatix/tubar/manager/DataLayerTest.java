package com.valtatix.tubar.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.stub.signin.SignInService;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.manager.callback.*;
import com.valtatix.tubar.manager.listener.ProgressListener;
import com.valtatix.tubar.manager.request.ContentManager;
import com.valtatix.tubar.manager.request.ShareManager;
import com.valtatix.tubar.manager.service.KeywordListener;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.BurnResult;
import com.valtatix.tubar.model.Category;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.PageResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/** The managers as the screens call them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Context ctx;
    private ContentManager content;

    /** Records every call made on the callback interface it stands for. */
    static final class Rec implements InvocationHandler {
        final List<String> names = Collections.synchronizedList(new ArrayList<String>());
        final List<Object[]> args = Collections.synchronizedList(new ArrayList<Object[]>());

        public Object invoke(Object proxy, Method m, Object[] a) {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? 1 : "rec";
            }
            names.add(m.getName());
            args.add(a == null ? new Object[0] : a);
            return null;
        }

        @SuppressWarnings("unchecked")
        <T> T as(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, this);
        }

        /** Waits for the n-th (from 1) call of any of these names; returns its arguments. */
        Object[] await(int n, String... wanted) throws Exception {
            for (int t = 0; t < 250; t++) {
                int seen = 0;
                synchronized (names) {
                    for (int i = 0; i < names.size(); i++) {
                        for (String w : wanted) {
                            if (w.equals(names.get(i)) && ++seen == n) {
                                return args.get(i);
                            }
                        }
                    }
                }
                TestSupport.settle(20);
            }
            throw new AssertionError("no " + java.util.Arrays.toString(wanted) + " #" + n + " in " + names);
        }

        Object[] await(String... wanted) throws Exception {
            return await(1, wanted);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer(null);
        SignInService.reset();
        ctx = RuntimeEnvironment.getApplication();
        content = ManagerProvider.getContentManager(ctx);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private void signIn(String uid) throws Exception {
        AccountStore store = AccountStore.getInstance(ctx);
        store.setProfile(new JSONObject().put("id", uid).put("token", "t-" + uid));
        store.setLoginState(true);
    }

    private static Album gameAlbum() {
        Album game = new Album();
        game.source = new com.valtatix.tubar.model.TubaRef();
        game.source.type = 2;
        game.source.id = "g1";
        return game;
    }

    private static List<String> albumIds(Iterable<?> albums) {
        List<String> ids = new ArrayList<String>();
        for (Object a : albums) {
            ids.add(((Album) a).id);
        }
        return ids;
    }

    private static List<String> pictureIds(List<?> items) {
        List<String> ids = new ArrayList<String>();
        for (Object a : items) {
            ids.add(((ImageItem) a).id);
        }
        return ids;
    }

    @Test
    public void wallPagesByCursorAndGivesCachedCopyFirstEvenWhenServerIsDown() throws Exception {
        signIn("u1");
        Rec first = new Rec();
        content.fetchWall("u1", "", 1, "spec", first.as(WallLoadListener.class));
        Object[] a = first.await("onDataLoaded", "onError");
        assertEquals(Collections.singletonList("a2"), albumIds(((LinkedHashMap) a[0]).keySet()));
        assertEquals(true, a[1]);
        assertEquals(true, a[3]);
        Album last = (Album) ((LinkedHashMap) a[0]).keySet().iterator().next();

        Rec more = new Rec();
        content.fetchWall("u1", last.pageToken, 18, "spec", more.as(WallLoadListener.class));
        a = more.await("onDataLoaded", "onError");
        assertEquals(Collections.singletonList("a3"), albumIds(((LinkedHashMap) a[0]).keySet()));
        assertEquals(false, a[1]);

        StandInServer.stop();
        Rec again = new Rec();
        content.fetchWall("u1", "", 1, "spec", again.as(WallLoadListener.class));
        again.await("onError");
        assertEquals("onDataLoaded", again.names.get(0));
        assertEquals(false, again.args.get(0)[3]);
    }

    @Test
    public void categoryAlbumsAndPostsOfACategoryPageOnAndFailWhenDown() throws Exception {
        Rec cat = new Rec();
        content.loadCategoryAlbums("c2", "", "", 20, "spec", cat.as(WallLoadListener.class));
        Object[] a = cat.await("onDataLoaded", "onError");
        assertEquals(java.util.Arrays.asList("a3", "a4"), albumIds(((LinkedHashMap) a[0]).keySet()));

        Rec posts = new Rec();
        content.requestPosts("c2", "", "p6", 2, "spec", posts.as(ListCallback.class));
        a = posts.await("onLoaded", "onError");
        assertEquals(java.util.Arrays.asList("p7", "p8"), pictureIds((List) a[0]));

        StandInServer.stop();
        Rec down = new Rec();
        content.requestPosts("c1", "", "", 30, "spec", down.as(ListCallback.class));
        down.await("onError");
        assertFalse(down.names.contains("onLoaded"));
    }

    @Test
    public void albumPicturesPageAfterTheLastItemAndReportEmptyAndUnknown() throws Exception {
        Album album = new Album();
        album.id = "a1";
        album.source = new com.valtatix.tubar.model.TubaRef();
        album.source.id = "a1";
        album.source.type = 2;
        Rec page = new Rec();
        content.loadPage(page.as(DataListener.class), album, null, null, 2);
        Object[] a = page.await("onSuccess", "onError");
        assertEquals(java.util.Arrays.asList("p1", "p2"), pictureIds((List) a[0]));
        assertEquals(3, a[1]);

        ImageItem last = (ImageItem) ((List) a[0]).get(1);
        Rec next = new Rec();
        content.loadPage(next.as(DataListener.class), album, null, last, 2);
        assertEquals(Collections.singletonList("p3"), pictureIds((List) next.await("onSuccess", "onError")[0]));

        Rec end = new Rec();
        content.loadPage(end.as(DataListener.class), album, null, (ImageItem) ((List) next.args.get(1)[0]).get(0), 2);
        assertEquals(45004, end.await("onError")[0]);

        album.source.id = "nope";
        Rec unknown = new Rec();
        content.loadPage(unknown.as(DataListener.class), album, null, null, 2);
        assertEquals(0, unknown.await("onError")[0]);
    }

    @Test
    public void followAndUnfollowChangeTheServerAndFailForStrangersOrUnknownAlbums() throws Exception {
        Album a4 = new Album();
        a4.id = "a4";
        Rec anon = new Rec();
        content.follow(a4, anon.as(FollowCallback.class));
        anon.await("onFailure");

        signIn("u1");
        Rec follow = new Rec();
        content.follow(a4, follow.as(FollowCallback.class));
        follow.await("onSuccess", "onFailure");
        assertEquals("onSuccess", follow.names.get(0));
        assertTrue(StandInServer.getFollows("u1").contains("a4"));

        Rec unfollow = new Rec();
        content.unfollow(a4, unfollow.as(FollowCallback.class));
        unfollow.await("onSuccess");
        assertFalse(StandInServer.getFollows("u1").contains("a4"));
        Rec again = new Rec();
        content.unfollow(a4, again.as(FollowCallback.class));
        again.await("onFailure");
    }

    @Test
    public void ownAlbumsAreCreatedListedAndDeletedOnlyByTheirOwner() throws Exception {
        signIn("u2");
        Rec create = new Rec();
        content.createAlbum("Birds", create.as(ActionCallback2.class));
        create.await("onSuccess");

        Rec lists = new Rec();
        content.fetchLists(lists.as(ListsCallback.class));
        List mine = (List) lists.await("onSuccess")[0];
        assertEquals(3, mine.size());
        Album birds = (Album) mine.get(0);
        assertEquals("Birds", birds.title);

        Rec coll = new Rec();
        content.loadCollections("album", coll.as(CollectionsCallback.class));
        assertEquals(3, ((List) coll.await("onSuccess")[0]).size());

        Rec del = new Rec();
        content.deleteAlbum(birds, del.as(ActionCallback2.class));
        del.await("onSuccess");
        assertFalse(StandInServer.hasAlbum(birds.id));
        Album a1 = new Album();
        a1.id = "a1";
        Rec notMine = new Rec();
        content.deleteAlbum(a1, notMine.as(ActionCallback2.class));
        notMine.await("onFailure");
        assertTrue(StandInServer.hasAlbum("a1"));

        StandInServer.stop();
        Rec down = new Rec();
        content.loadCollections("", down.as(CollectionsCallback.class));
        down.await("onFailure");
        Rec downLists = new Rec();
        content.fetchLists(downLists.as(ListsCallback.class));
        downLists.await("onError");
    }

    @Test
    public void albumRecordMenuKeywordsAndGamesComeFromTheServerAndFailWhenDown() throws Exception {
        Album a3 = new Album();
        a3.id = "a3";
        Rec album = new Rec();
        content.loadAlbum(a3, album.as(AlbumCallback.class));
        Album got = (Album) album.await("onAlbumLoaded")[0];
        assertEquals("Sleepy cats", got.title);
        assertEquals(3, got.pictureCount);

        Rec menu = new Rec();
        content.fetchData(menu.as(MenuDataCallback.class));
        PageResult r = (PageResult) menu.await("onDataLoaded", "onError")[0];
        assertEquals(2, r.menuData.size());
        assertEquals(4, r.newTopics);

        Rec keys = new Rec();
        content.fetchKeywords(keys.as(KeywordListener.class));
        assertEquals(java.util.Arrays.asList("water", "night", "cat"), keys.await("onKeywords", "onError")[0]);

        Rec games = new Rec();
        content.fetchGameList(games.as(GameListLoadListener.class));
        assertEquals(1, ((List) games.await("onGamesLoaded")[0]).size());

        StandInServer.stop();
        Rec noAlbum = new Rec();
        content.loadAlbum(a3, noAlbum.as(AlbumCallback.class));
        assertNull(noAlbum.await("onAlbumLoaded")[0]);
        Rec noMenu = new Rec();
        content.fetchData(noMenu.as(MenuDataCallback.class));
        noMenu.await("onError");
        Rec noKeys = new Rec();
        content.fetchKeywords(noKeys.as(KeywordListener.class));
        noKeys.await("onError");
    }

    @Test
    public void searchFindsAlbumsByTitleAndReportsNone() throws Exception {
        Rec found = new Rec();
        content.fetchSearch("CAT", null, 20, null, null, found.as(ItemsCallback.class));
        assertEquals(Collections.singletonList("a3"), albumIds((List) found.await("onSuccess", "onError")[0]));
        Rec none = new Rec();
        content.fetchSearch("zebra", null, 20, null, null, none.as(ItemsCallback.class));
        assertEquals(1, none.await("onError")[0]);
    }

    @Test
    public void gameGuidePicturesAndRoundResultsAreServedAndRanked() throws Exception {
        Album game = gameAlbum();
        Rec guide = new Rec();
        content.loadAlbumDetail(guide.as(DataListener.class), game);
        assertEquals(java.util.Arrays.asList("g1p1", "g1p2"), pictureIds((List) guide.await("onSuccess", "onError")[0]));

        LinkedHashMap times = new LinkedHashMap();
        times.put("g1p1", 900L);
        times.put("g1p2", 700L);
        Rec slow = new Rec();
        content.submitGameResult("g1", times, slow.as(BurnPicDataListener.class));
        slow.await("onResult");
        times.put("g1p2", 100L);
        Rec fast = new Rec();
        content.submitGameResult("g1", times, fast.as(BurnPicDataListener.class));
        assertEquals(1.0, ((BurnResult) fast.await("onResult")[0]).ratio, 0.001);
        assertEquals(java.util.Arrays.asList(1600L, 1000L), StandInServer.getGameResults("g1"));

        Rec unknown = new Rec();
        content.submitGameResult("g9", times, unknown.as(BurnPicDataListener.class));
        unknown.await("onNetError");
        game.source.id = "g9";
        Rec noGuide = new Rec();
        content.loadAlbumDetail(noGuide.as(DataListener.class), game);
        noGuide.await("onError");
    }

    @Test
    public void newsPagesOlderAndNewerThanTheShownOnesAndFailsWhenDown() throws Exception {
        ShareManager share = ManagerProvider.getShareManager(ctx);
        Rec first = new Rec();
        share.fetchNews(null, null, 2, first.as(DataCallback.class));
        Object[] a = first.await("onDataLoaded", "onError");
        assertEquals(2, ((List) a[0]).size());
        assertEquals(true, a[1]);
        Category last = (Category) ((List) a[0]).get(1);
        Category newest = (Category) ((List) a[0]).get(0);

        Rec older = new Rec();
        share.fetchNews(null, last, 20, older.as(DataCallback.class));
        List o = (List) older.await("onDataLoaded")[0];
        assertEquals("n3", ((Category) o.get(0)).id);
        Rec newer = new Rec();
        share.fetchNews(newest, null, 20, newer.as(DataCallback.class));
        assertEquals(0, ((List) newer.await("onDataLoaded")[0]).size());

        StandInServer.stop();
        Rec down = new Rec();
        share.fetchNews(null, null, 20, down.as(DataCallback.class));
        down.await("onError");
    }

    @Test
    public void followedAlbumsAndFeedOfTheUserCacheFirstThenFresh() throws Exception {
        signIn("u1");
        ShareManager share = ManagerProvider.getShareManager(ctx);
        Rec subs = new Rec();
        share.queryRecords("u1", null, null, 10, subs.as(ScribeCallback.class));
        Object[] a = subs.await("onResult", "onError");
        assertEquals(java.util.Arrays.asList("a2", "a3"), albumIds((List) a[0]));
        Rec again = new Rec();
        share.queryRecords("u1", null, null, 10, again.as(ScribeCallback.class));
        again.await(2, "onResult");
        assertEquals(true, again.args.get(0)[3]);

        Rec feed = new Rec();
        share.loadPage("u1", "feed", null, null, 18, feed.as(DataListener.class));
        assertEquals(java.util.Arrays.asList("p4", "p5", "p6", "p7", "p8"),
                pictureIds((List) feed.await("onSuccess", "onError")[0]));
        Rec cachedFeed = new Rec();
        share.loadPage("u1", "feed", null, null, 18, cachedFeed.as(DataListener.class));
        cachedFeed.await(2, "onSuccess");
        assertEquals(false, cachedFeed.args.get(1)[2]);

        StandInServer.stop();
        Rec down = new Rec();
        share.queryRecords("u1", null, null, 10, down.as(ScribeCallback.class));
        down.await("onError");
        Rec downFeed = new Rec();
        share.loadPage("u1", "feed", null, null, 18, downFeed.as(DataListener.class));
        assertEquals(0, downFeed.await("onError")[0]);
    }

    @Test
    public void sinaAndQqLoginSignInTheTestAccountAndReportCancelAndFailure() throws Exception {
        android.app.Activity act = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get();
        ShareManager share = ManagerProvider.getShareManager(ctx);
        Rec sina = new Rec();
        share.loginWithSina(act, sina.as(LoginCallback.class));
        assertEquals(true, sina.await("onSuccess", "onError", "onCancel")[0]);
        assertEquals(SignInService.UID, share.getUid());
        assertTrue(share.isAuthorized(com.valtatix.tubar.model.SharePlatform.SINA_WEIBO));
        Rec profile = new Rec();
        share.loadShareInfo(profile.as(LoginCallback.class));
        assertEquals(false, profile.await("onSuccess", "onError", "onCancel")[0]);
        share.logout();
        assertFalse(share.isLoggedIn());

        assertFalse(share.isAuthorized(com.valtatix.tubar.model.SharePlatform.QQ_WEIBO));
        Rec bind = new Rec();
        share.authorizeQq(act, bind.as(AuthListener.class));
        bind.await("onComplete", "onCancel");
        assertTrue(share.isAuthorized(com.valtatix.tubar.model.SharePlatform.QQ_SHUOSHUO));
        Rec qq = new Rec();
        share.loginWithQq(act, qq.as(LoginCallback.class));
        qq.await("onSuccess", "onError", "onCancel");
        assertEquals("onSuccess", qq.names.get(0));

        SignInService.answer = SignInService.CANCEL;
        Rec cancel = new Rec();
        share.loginWithSina(act, cancel.as(LoginCallback.class));
        cancel.await("onCancel");
        Rec cancelBind = new Rec();
        share.authorizeSinaWeibo(act, cancelBind.as(AuthListener.class));
        cancelBind.await("onCancel");
        SignInService.answer = SignInService.FAIL;
        Rec fail = new Rec();
        share.loginWithQq(act, fail.as(LoginCallback.class));
        fail.await("onError", "onCancel");
        Rec failBind = new Rec();
        share.authorizeSinaWeibo(act, failBind.as(AuthListener.class));
        failBind.await("onError");
    }

    @Test
    public void singlePictureCommentAndSaveGoToTheServerAndReportFailure() throws Exception {
        com.valtatix.tubar.manager.request.LocalDataStore store = ManagerProvider.getLocalDataManager(ctx);
        Rec item = new Rec();
        store.fetchItem("p5", item.as(ItemListener.class));
        ImageItem p5 = (ImageItem) item.await("onItemLoaded")[0];
        assertEquals("Bridge", p5.title);
        assertEquals("a2", p5.album.id);

        Rec anon = new Rec();
        store.submitComment("Nice", p5, "", "", "", anon.as(CommentListener.class));
        anon.await("onFailure");
        signIn("u3");
        Rec comment = new Rec();
        store.submitComment("Nice", p5, "", "", "t", comment.as(CommentListener.class));
        comment.await("onSuccess");
        JSONObject last = StandInServer.getComments().get(StandInServer.getComments().size() - 1);
        assertEquals("p5", last.getString("picture"));
        assertEquals("Cal", last.getString("author"));

        Rec save = new Rec();
        store.saveImage(p5, save.as(ImageSaveListener.class));
        save.await("onSaveFinish");
        assertTrue(save.names.contains("onSaveSuccess"));
        Rec picker = new Rec();
        content.loadPictures(picker.as(ListLoadCallback.class));
        assertEquals(1, ((List) picker.await("onLoadSuccess", "onLoadEmpty")[0]).size());

        StandInServer.stop();
        p5.imageUrl = p5.imageUrl.replace("p5", "p4");
        Rec noSave = new Rec();
        store.saveImage(p5, noSave.as(ImageSaveListener.class));
        noSave.await("onSaveFinish");
        assertTrue(noSave.names.contains("onSaveFailed"));
        Rec noComment = new Rec();
        store.submitComment("Again", p5, "", "", "t", noComment.as(CommentListener.class));
        noComment.await("onFailure");
    }

    @Test
    public void shareSendsToEachChosenPlatformAndLogsIt() throws Exception {
        android.app.Activity act = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get();
        ShareManager share = ManagerProvider.getShareManager(ctx);
        Rec login = new Rec();
        share.loginWithSina(act, login.as(LoginCallback.class));
        login.await("onSuccess");
        Rec item = new Rec();
        ManagerProvider.getLocalDataManager(ctx).fetchItem("p1", item.as(ItemListener.class));
        ImageItem p1 = (ImageItem) item.await("onItemLoaded")[0];

        ArrayList<com.valtatix.tubar.model.SharePlatform> to = new ArrayList<com.valtatix.tubar.model.SharePlatform>();
        to.add(com.valtatix.tubar.model.SharePlatform.SINA_WEIBO);
        to.add(com.valtatix.tubar.model.SharePlatform.QQ_SHUOSHUO);
        to.add(com.valtatix.tubar.model.SharePlatform.WX);
        Rec sent = new Rec();
        ManagerProvider.getPreferenceManager(ctx).share(true, "Look", p1, to, sent.as(ShareCallback.class));
        assertEquals(true, sent.await("onSina")[0]);
        assertEquals(false, sent.await("onQqShuoshuo")[0]);
        for (int t = 0; t < 100 && StandInServer.getShareLog().isEmpty(); t++) {
            TestSupport.settle(20);
        }
        assertEquals(1, StandInServer.getShareLog().size());
        assertEquals(SignInService.UID, StandInServer.getShareLog().get(0).getString("uid"));
        List<String> services = new ArrayList<String>();
        for (String[] r : SignInService.records) {
            services.add(r[0] + "/" + r[1]);
        }
        assertTrue(services.toString(), services.contains("sina/uploadUrl") && services.contains("wechat/weixin"));
    }

    @Test
    public void ownRecordsAreKeptOnTheDeviceAndRefreshedFromTheServer() throws Exception {
        signIn("u1");
        com.valtatix.tubar.model.ShareResponse me = ManagerProvider.getShareManager(ctx).getAccount();
        Rec start = new Rec();
        assertEquals(0, content.loadItems(me, false, start.as(StartCallback.class)).size());
        start.await("onStart");
        for (int t = 0; t < 100 && AccountStore.getInstance(ctx).getLocalRecords().equals("[]"); t++) {
            TestSupport.settle(20);
        }
        assertEquals(Collections.singletonList("a1"), albumIds(content.loadItems(me, false, null)));
        StandInServer.stop();
        assertEquals(java.util.Arrays.asList("a1", "a5"), albumIds(content.loadItems(me, true, null)));
    }

    @Test
    public void pagerAdsComeEveryIntervalAndGuidePicturesAreDownloadedUntilCancelled() throws Exception {
        com.valtatix.tubar.manager.request.SyncWorker sync = ManagerProvider.getSyncManager(ctx);
        ManagerProvider.getNetworkManager(ctx).setIntervalAdPre(3);
        sync.start();
        for (int t = 0; t < 100 && sync.getAd(3) == null; t++) {
            TestSupport.settle(20);
        }
        assertEquals("ad1", sync.getAd(6).info.id);
        assertNull(sync.getAd(4));

        Rec guide = new Rec();
        content.loadAlbumDetail(guide.as(DataListener.class), gameAlbum());
        ArrayList pics = (ArrayList) guide.await("onSuccess")[0];
        Rec progress = new Rec();
        sync.downloadPictures(pics, progress.as(ProgressListener.class));
        progress.await("onFinish");
        assertEquals(2, progress.await(2, "onProgress")[0]);
        java.io.File cache = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "TubarPicture/CACHE");
        assertEquals(2, cache.listFiles().length);
        StandInServer.stop();
        TestSupport.resetSingletons();
        sync = ManagerProvider.getSyncManager(ctx);
        sync.start();
        TestSupport.settle(200);
        assertNull(sync.getAd(3));
    }

    @Test
    public void usageRecordsAreUploadedAndTheCacheIsCleared() throws Exception {
        com.valtatix.tubar.manager.request.PrefsManager prefs = ManagerProvider.getNetworkManager(ctx);
        prefs.saveRecord("browse", "{\"p1\":2}");
        for (int t = 0; t < 100 && StandInServer.getProfileRecords("browse").isEmpty(); t++) {
            TestSupport.settle(20);
        }
        assertEquals(Collections.singletonList("{\"p1\":2}"), StandInServer.getProfileRecords("browse"));

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Rec none = new Rec();
        prefs.clearCache(none.as(com.valtatix.tubar.manager.request.CacheCallback.class));
        none.await("onError", "onFinish");
        assertEquals("onError", none.names.get(1));
        java.io.File cache = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "TubarPicture/CACHE");
        cache.mkdirs();
        new java.io.FileOutputStream(new java.io.File(cache, "x")).close();
        Rec clear = new Rec();
        prefs.clearCache(clear.as(com.valtatix.tubar.manager.request.CacheCallback.class));
        clear.await("onFinish", "onError");
        assertEquals(0, cache.listFiles().length);
    }
}
