/*
 * Drives the data managers (ContentManager, ShareManager, LocalDataStore, SyncWorker and
 * PrefsManager) the way the screens do, against StandInServer. Each callback is a dynamic proxy
 * over Rec, which logs every method name and its arguments, so the tests can wait for, and then
 * inspect, the calls that come back from background threads. cb makes a new recorder and stores it
 * in r, so each await looks only at the latest request's calls. Several tests stop the server
 * partway through to check cached copies and error reports. setUp restarts the server, which also
 * resets the singletons, before the managers are fetched.
 */
package com.valtatix.tubar.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import android.content.Context;
import android.os.Environment;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.stub.signin.SignInService;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.manager.callback.*;
import com.valtatix.tubar.manager.listener.ProgressListener;
import com.valtatix.tubar.manager.request.*;
import com.valtatix.tubar.manager.service.KeywordListener;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.*;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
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
            // Handles Object's own methods locally without logging them: equals by identity,
            // hashCode 1, and toString "rec". This keeps logging or hashing a proxy out of the
            // record.
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? 1 : "rec";
            }
            names.add(m.getName());
            // A method with no arguments arrives with a null array, which is stored as an empty
            // one.
            args.add(a == null ? new Object[0] : a);
            return null;
        }

        @SuppressWarnings("unchecked")
        <T> T as(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, this);
        }

        /** Waits for the n-th (from 1) call of any of these names; returns its arguments. */
        Object[] await(int n, String... wanted) throws Exception {
            // Runs up to 250 rounds of settle(20), about 5 s. In each round it counts the matches
            // against any wanted name in call order, so await(2, "onResult") returns the arguments
            // of the second onResult. It locks names while scanning, as iterating a synchronized
            // list requires.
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

    private Rec r;

    /** A new recorder (kept in r) standing for the callback type. */
    private <T> T cb(Class<T> type) {
        r = new Rec();
        return r.as(type);
    }

    /** Waits until the server or device shows what a fire-and-forget call did. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int t = 0; t < 100 && !done.call(); t++) {
            TestSupport.settle(20);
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

    /**
     * Writes the profile and the login flag straight into AccountStore, bypassing any sign-in
     * flow. The token is "t-" plus the uid, for example "t-u1".
     */
    private void signIn(String uid) throws Exception {
        AccountStore store = AccountStore.getInstance(ctx);
        store.setProfile(new JSONObject().put("id", uid).put("token", "t-" + uid));
        store.setLoginState(true);
    }

    /** A remote album (or game) as the screens hand it over. */
    private static Album album(String id) {
        Album a = new Album();
        a.id = id;
        a.source = new TubaRef();
        a.source.type = 2;
        a.source.id = id;
        return a;
    }

    /** The ids of albums or pictures. */
    private static List<String> ids(Iterable<?> items) throws Exception {
        List<String> ids = new ArrayList<String>();
        for (Object o : items) {
            ids.add((String) o.getClass().getField("id").get(o));
        }
        return ids;
    }

    @Test
    public void wallPagesByCursorAndGivesCachedCopyFirstEvenWhenServerIsDown() throws Exception {
        signIn("u1");
        // A page size of 1 gives only a2. Both the second and fourth arguments are true for this
        // answer.
        content.fetchWall("u1", "", 1, "spec", cb(WallLoadListener.class));
        Object[] a = r.await("onDataLoaded", "onError");
        assertEquals(asList("a2"), ids(((LinkedHashMap<?, ?>) a[0]).keySet()));
        assertEquals(true, a[1]);
        assertEquals(true, a[3]);
        // The key of the single entry is the album whose pageToken serves as the cursor for the
        // next page.
        Album last = (Album) ((LinkedHashMap<?, ?>) a[0]).keySet().iterator().next();

        content.fetchWall("u1", last.pageToken, 18, "spec", cb(WallLoadListener.class));
        a = r.await("onDataLoaded", "onError");
        assertEquals(asList("a3"), ids(((LinkedHashMap<?, ?>) a[0]).keySet()));
        // The second argument turns false on the last page.
        assertEquals(false, a[1]);

        StandInServer.stop();
        content.fetchWall("u1", "", 1, "spec", cb(WallLoadListener.class));
        r.await("onError");
        // With the server down, the first call is still onDataLoaded, carrying false as its fourth
        // argument, and the onError comes after it. So the stored copy is delivered first.
        assertEquals("onDataLoaded", r.names.get(0));
        assertEquals(false, r.args.get(0)[3]);
    }

    @Test
    public void categoryAlbumsAndPostsOfACategoryPageOnAndFailWhenDown() throws Exception {
        content.loadCategoryAlbums("c2", "", "", 20, "spec", cb(WallLoadListener.class));
        Object[] a = r.await("onDataLoaded", "onError");
        assertEquals(asList("a3", "a4"), ids(((LinkedHashMap<?, ?>) a[0]).keySet()));
        content.loadCategoryAlbums("c1", "", "", 20, "spec", cb(WallLoadListener.class));
        a = r.await("onDataLoaded", "onError");
        assertEquals(asList("a1", "a2", "a5"), ids(((LinkedHashMap<?, ?>) a[0]).keySet()));

        content.requestPosts("c2", "", "", 2, "spec", cb(ListCallback.class));
        List<?> posts = (List<?>) r.await("onLoaded", "onError")[0];
        assertEquals(asList("p6", "p7"), ids(posts));
        content.requestPosts("c1", "", "", 2, "spec", cb(ListCallback.class));
        assertEquals(asList("p1", "p2"), ids((List<?>) r.await("onLoaded", "onError")[0]));
        // The third argument is the cursor, here the source id of the last post shown (p7), so the
        // next page starts at p8.
        content.requestPosts("c2", "", ((ImageItem) posts.get(1)).source.id, 2, "spec", cb(ListCallback.class));
        assertEquals(asList("p8", "p9"), ids((List<?>) r.await("onLoaded", "onError")[0]));

        StandInServer.stop();
        content.requestPosts("c1", "", "", 30, "spec", cb(ListCallback.class));
        r.await("onError");
    }

    @Test
    public void albumPicturesPageAfterTheLastItemAndReportEmptyAndUnknown() throws Exception {
        Album album = album("a1");
        content.loadPage(cb(DataListener.class), album, null, null, 2);
        Object[] a = r.await("onSuccess", "onError");
        assertEquals(asList("p1", "p2"), ids((List<?>) a[0]));
        // The second argument is 3, matching the three pictures p1 to p3 that the pages go on to
        // yield.
        assertEquals(3, a[1]);

        ImageItem last = (ImageItem) ((List<?>) a[0]).get(1);
        content.loadPage(cb(DataListener.class), album, null, last, 2);
        assertEquals(asList("p3"), ids((List<?>) r.await("onSuccess", "onError")[0]));

        // Index 1 is the onSuccess that follows onStart in the new recorder; its last picture, p3,
        // is the cursor for the next request.
        last = (ImageItem) ((List<?>) r.args.get(1)[0]).get(0);
        content.loadPage(cb(DataListener.class), album, null, last, 2);
        // The page after p3 is empty and comes back as onError with 45004.
        assertEquals(45004, r.await("onError")[0]);

        StandInServer.stop();
        content.loadPage(cb(DataListener.class), album, null, null, 2);
        assertEquals(0, r.await("onError")[0]);
        // With the server down, the stored copy still arrives between onStart and onError; its
        // third argument is false. The error code is 0.
        assertEquals(asList("onStart", "onSuccess", "onError"), r.names);
        assertEquals(false, r.args.get(1)[2]);
        // Restarts the server, which resets the singletons again. An unknown album id also ends in
        // error code 0.
        TestSupport.startServer(null);
        album.source.id = "nope";
        content.loadPage(cb(DataListener.class), album, null, null, 2);
        assertEquals(0, r.await("onError")[0]);
    }

    @Test
    public void albumRecordMenuKeywordsAndGamesComeFromTheServerAndFailWhenDown() throws Exception {
        Album a3 = album("a3");
        content.loadAlbum(a3, cb(AlbumCallback.class));
        Album got = (Album) r.await("onAlbumLoaded")[0];
        assertEquals("Sleepy cats", got.title);
        assertEquals(3, got.pictureCount);

        content.fetchData(cb(MenuDataCallback.class));
        MenuData m = (MenuData) r.await("onDataLoaded", "onError")[0];
        assertEquals(2, m.menuData.size());
        assertEquals(4, m.newTopics);

        content.fetchKeywords(cb(KeywordListener.class));
        assertEquals(asList("water", "night", "cat"), r.await("onKeywords", "onError")[0]);

        content.fetchGameList(cb(GameListLoadListener.class));
        assertEquals(1, ((List<?>) r.await("onGamesLoaded")[0]).size());

        StandInServer.stop();
        content.loadAlbum(a3, cb(AlbumCallback.class));
        // When the album record cannot be fetched, onAlbumLoaded is called with null rather than
        // onError.
        assertNull(r.await("onAlbumLoaded")[0]);
        content.fetchData(cb(MenuDataCallback.class));
        r.await("onError");
        content.fetchKeywords(cb(KeywordListener.class));
        r.await("onError");
    }

    @Test
    public void newsPagesOlderAndNewerThanTheShownOnesAndFailsWhenDown() throws Exception {
        ShareManager share = ManagerProvider.getShareManager(ctx);
        // With no bounds and a count of 2, the newest two entries come back, with true as the
        // second argument.
        share.fetchNews(null, null, 2, cb(DataCallback.class));
        Object[] a = r.await("onDataLoaded", "onError");
        assertEquals(2, ((List<?>) a[0]).size());
        assertEquals(true, a[1]);
        NewsEntry last = (NewsEntry) ((List<?>) a[0]).get(1);
        NewsEntry newest = (NewsEntry) ((List<?>) a[0]).get(0);

        // Entries older than the last one shown begin at n3. Entries newer than the newest one
        // make an empty list, which arrives as onDataLoaded, not onError.
        share.fetchNews(null, last, 20, cb(DataCallback.class));
        List o = (List<?>) r.await("onDataLoaded")[0];
        assertEquals("n3", ((NewsEntry) o.get(0)).id);
        share.fetchNews(newest, null, 20, cb(DataCallback.class));
        assertEquals(0, ((List<?>) r.await("onDataLoaded")[0]).size());

        StandInServer.stop();
        share.fetchNews(null, null, 20, cb(DataCallback.class));
        r.await("onError");
    }

    @Test
    public void followedAlbumsAndFeedOfTheUserCacheFirstThenFresh() throws Exception {
        signIn("u1");
        ShareManager share = ManagerProvider.getShareManager(ctx);
        share.queryRecords("u1", null, null, 10, cb(ScribeCallback.class));
        Object[] a = r.await("onResult", "onError");
        assertEquals(asList("a2", "a3"), ids((List<?>) a[0]));
        // Once the first answer has been cached, a repeated query yields two onResult calls. The
        // first of them has true as its fourth argument.
        share.queryRecords("u1", null, null, 10, cb(ScribeCallback.class));
        r.await(2, "onResult");
        assertEquals(true, r.args.get(0)[3]);

        share.loadPage("u1", "feed", null, null, 18, cb(DataListener.class));
        assertEquals(asList("p4", "p5", "p6", "p7", "p8"),
                ids((List<?>) r.await("onSuccess", "onError")[0]));
        // The repeated feed request gives onStart, then two onSuccess calls; at index 1 is the
        // first of them, whose third argument is false.
        share.loadPage("u1", "feed", null, null, 18, cb(DataListener.class));
        r.await(2, "onSuccess");
        assertEquals(false, r.args.get(1)[2]);

        StandInServer.stop();
        share.queryRecords("u1", null, null, 10, cb(ScribeCallback.class));
        r.await("onError");
        share.loadPage("u1", "feed", null, null, 18, cb(DataListener.class));
        assertEquals(0, r.await("onError")[0]);
    }

    @Test
    public void singlePictureCommentAndSaveGoToTheServerAndReportFailure() throws Exception {
        LocalDataStore store = ManagerProvider.getLocalDataManager(ctx);
        store.fetchItem("p5", cb(ItemListener.class));
        ImageItem p5 = (ImageItem) r.await("onItemLoaded")[0];
        assertEquals("Bridge", p5.title);
        assertEquals("a2", p5.album.id);

        // Without a signed-in account the comment fails. After signIn and with a token argument,
        // it reaches the server, which records the picture and its author.
        store.submitComment("Nice", p5, "", "", "", cb(CommentListener.class));
        r.await("onFailure");
        signIn("u3");
        store.submitComment("Nice", p5, "", "", "t", cb(CommentListener.class));
        r.await("onSuccess");
        JSONObject last = StandInServer.getComments().get(StandInServer.getComments().size() - 1);
        assertEquals("p5", last.getString("picture"));
        assertEquals("Cal", last.getString("author"));

        // External storage is marked mounted, so saving has a place to write. Afterwards
        // loadPictures finds exactly one saved picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        store.saveImage(p5, cb(ImageSaveListener.class));
        r.await("onSaveFinish");
        assertTrue(r.names.contains("onSaveSuccess"));
        content.loadPictures(cb(ListLoadCallback.class));
        assertEquals(1, ((List<?>) r.await("onLoadSuccess", "onLoadEmpty")[0]).size());

        StandInServer.stop();
        // The server is down and the URL now names p4, so this save cannot use p5's earlier
        // download and has to fail.
        p5.imageUrl = p5.imageUrl.replace("p5", "p4");
        store.saveImage(p5, cb(ImageSaveListener.class));
        r.await("onSaveFinish");
        assertTrue(r.names.contains("onSaveFailed"));
        store.submitComment("Again", p5, "", "", "t", cb(CommentListener.class));
        r.await("onFailure");
    }

    @Test
    public void ownRecordsAreKeptOnTheDeviceAndRefreshedFromTheServer() throws Exception {
        signIn("u1");
        Account me = ManagerProvider.getShareManager(ctx).getAccount();
        // Without the refresh flag, loadItems returns the device copy at once, empty here. The
        // server refresh then runs in the background, and waitFor watches for it to write the
        // local records.
        assertEquals(0, content.loadItems(me, false, cb(StartCallback.class)).size());
        r.await("onStart");
        waitFor(() -> !AccountStore.getInstance(ctx).getLocalRecords().equals("[]"));
        assertEquals(asList("a1"), ids(content.loadItems(me, false, null)));
        StandInServer.stop();
        // With the server stopped, the true flag still yields a1 and a5, so this list does not
        // depend on the server.
        assertEquals(asList("a1", "a5"), ids(content.loadItems(me, true, null)));
    }

    @Test
    public void pagerAdsComeEveryIntervalAndGuidePicturesAreDownloadedUntilCancelled() throws Exception {
        SyncWorker sync = ManagerProvider.getSyncManager(ctx);
        // With an interval of 3, ads fall on positions 3 and 6 but not on 4.
        ManagerProvider.getPrefsManager(ctx).setIntervalAdPre(3);
        sync.start();
        waitFor(() -> sync.getAd(3) != null);
        assertEquals("ad1", sync.getAd(6).info.id);
        assertNull(sync.getAd(4));

        content.loadAlbumDetail(cb(DataListener.class), album("g1"));
        ArrayList pics = (ArrayList) r.await("onSuccess")[0];
        sync.downloadPictures(pics, cb(ProgressListener.class));
        r.await("onFinish");
        // The second onProgress reports 2, and the cache directory ends up with two files, one for
        // each picture.
        assertEquals(2, r.await(2, "onProgress")[0]);
        File cache = new File(Environment.getExternalStorageDirectory(), "TubarPicture/CACHE");
        assertEquals(2, cache.listFiles().length);
        StandInServer.stop();
        // Resetting the singletons makes ManagerProvider build a new SyncWorker. With the server
        // down it gets no ads, which shows the old worker's ads did not carry over.
        TestSupport.resetSingletons();
        ManagerProvider.getSyncManager(ctx).start();
        TestSupport.settle(200);
        assertNull(ManagerProvider.getSyncManager(ctx).getAd(3));
    }

    @Test
    public void usageRecordsAreUploadedAndTheCacheIsCleared() throws Exception {
        PrefsManager prefs = ManagerProvider.getPrefsManager(ctx);
        prefs.saveRecord("browse", "{\"p1\":2}");
        // saveRecord uploads in the background; waitFor waits until the server has the browse
        // record.
        waitFor(() -> !StandInServer.getProfileRecords("browse").isEmpty());
        assertEquals(asList("{\"p1\":2}"), StandInServer.getProfileRecords("browse"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = new File(Environment.getExternalStorageDirectory(), "TubarPicture/CACHE");
        cache.mkdirs();
        // An empty file placed in the cache directory; clearCache must remove it and leave the
        // directory empty.
        new FileOutputStream(new File(cache, "x")).close();
        prefs.clearCache(cb(CacheCallback.class));
        r.await("onFinish", "onError");
        assertEquals(0, cache.listFiles().length);
    }
}
