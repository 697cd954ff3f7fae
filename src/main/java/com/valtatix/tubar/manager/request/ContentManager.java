/*
 * Acts as the entry point for content requests. Each public method wraps its arguments in a task
 * object and starts it, passing this manager as owner so the task can read its context. Most tasks
 * are Runnables handed to a new Thread. follow, unfollow and addTopic build tasks that are started
 * through their own start(). Results reach callers only through the supplied callbacks, except
 * loadItems, which also returns albums parsed from locally stored records.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import android.content.Context;

import com.valtatix.tubar.model.Album;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.model.Account;
import com.valtatix.tubar.data.model.PictureItem;
import com.valtatix.tubar.manager.callback.ActionResultCallback;
import com.valtatix.tubar.manager.callback.AlbumCallback;
import com.valtatix.tubar.manager.callback.BurnPicDataListener;
import com.valtatix.tubar.manager.callback.DataListener;
import com.valtatix.tubar.manager.callback.FollowCallback;
import com.valtatix.tubar.manager.callback.ItemsCallback;
import com.valtatix.tubar.manager.callback.CollectionsCallback;
import com.valtatix.tubar.manager.callback.ListCallback;
import com.valtatix.tubar.manager.callback.ListLoadCallback;
import com.valtatix.tubar.manager.callback.ListsCallback;
import com.valtatix.tubar.manager.callback.GameListLoadListener;
import com.valtatix.tubar.manager.callback.MenuDataCallback;
import com.valtatix.tubar.manager.callback.RangeCallback;
import com.valtatix.tubar.manager.callback.StartCallback;
import com.valtatix.tubar.manager.callback.TaggedCallback;
import com.valtatix.tubar.manager.service.KeywordListener;
import com.valtatix.tubar.manager.callback.WallLoadListener;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.manager.api.AlbumParser;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;

public class ContentManager {

    /**
     * Package-private so the task classes in this package can read it as owner.context. It holds
     * the context given at construction.
     */
    Context context;

    /**
     * Delegates to ManagerProvider, so repeated calls return the same object even when a different
     * context is passed.
     */
    public static ContentManager getInstance(Context context) {
        return ManagerProvider.getContentManager(context);
    }

    public ContentManager(Context context) {
        this.context = context;
    }

    /**
     * Returns a PictureItem for each plain file directly inside dir, holding its absolute path and
     * last-modified time. Subdirectories are skipped and nothing is recursed. A missing directory
     * or a null listFiles() result gives an empty list, never null. The order follows listFiles().
     */
    ArrayList listCachedFiles(String dir) {
        ArrayList files = new ArrayList();
        File container = new File(dir);
        if (container != null && container.exists()) {
            File[] entries = container.listFiles();
            if (null != entries) {
                PictureItem item = null;
                for (File file : entries) {
                    if (file.exists() && file.isFile()) {
                        item = new PictureItem();
                        item.path = file.getAbsolutePath();
                        item.lastModified = file.lastModified();
                        files.add(item);
                    }
                }

            }
        }
        return files;
    }

    /**
     * The listener's onStart fires on the caller's thread. The method then returns the albums
     * stored locally and starts LoadItemsTask to load them in the background.
     */
    public ArrayList loadItems(final Account account, final boolean includeShared, final
    StartCallback listener) {
        if (listener != null) {
            listener.onStart();
        }

        ArrayList<Album> albums = null;
        String localRecords = AccountStore.getInstance(context).getLocalRecords();
        try {
            // A malformed records string throws here before albums is assigned, so the method
            // returns null. A failure later in the loop returns the albums added up to that point.
            JSONArray resultArray = new JSONArray(localRecords);
            albums = new ArrayList();
            int recordCount = resultArray.length();
            AlbumParser factory = new AlbumParser();

            Album item = null;
            for (int i = 0; i < recordCount; i++) {
                item = factory.parseAlbum(resultArray.optJSONObject(i));
                // Albums of kind "share" are kept only when includeShared is true. A null kind
                // throws at this check and ends the loop, leaving the partial list.
                if (includeShared || !item.kind.equals("share")) {
                    albums.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The background task is started after parsing whether parsing succeeded or not, so the
        // caller always gets the asynchronous load.
        new Thread(new LoadItemsTask(this, account, includeShared, listener)).start();
        return albums;
    }

    /**
     * FollowTask is started through its own start(), not wrapped in a new Thread like the Runnable
     * tasks.
     */
    public void follow(final Album album, final FollowCallback cb) {
        new FollowTask(this, album, cb).start();
    }

    /** Creates an album of the user's with this title. */
    public void createAlbum(final String title, final ActionResultCallback cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // cb is called with no null check, so it must be non-null. onSuccess runs when
                // createAlbum returns true and onFailure otherwise, both on the new thread.
                if (ApiClient.getInstance(context).createAlbum(title)) cb.onSuccess();
                else cb.onFailure();
            }
        }).start();
    }

    public void deleteAlbum(final Album album, final ActionResultCallback cb) {
        new Thread(new DeleteAlbumTask(this, album, cb)).start();
    }

    public void loadAlbum(final Album album, final AlbumCallback cb) {
        new Thread(new AlbumInfoTask(this, album, cb)).start();
    }

    public void fetchData(final MenuDataCallback callback) {
        new Thread(new MenuDataTask(this, callback)).start();
    }

    public void fetchKeywords(final KeywordListener callback) {
        new Thread(new TagsTask(this, callback)).start();
    }

    public void fetchGameList(final GameListLoadListener listener) {
        new Thread(new GameListTask(this, listener)).start();
    }

    public void fetchLists(final ListsCallback callback) {
        new Thread(new LoadListTask(this, callback)).start();
    }

    public void loadPictures(final ListLoadCallback cb) {
        new Thread(new SavedPicturesTask(this, cb)).start();
    }

    public void addTopic(final ImageItem item, final String topic, final String ready,
                           final String check, final ActionResultCallback cb) {
        new TopicTask(this, item, topic, ready, check, cb).start();
    }

    public void loadAlbumDetail(final DataListener cb, final Album gameAlbum) {
        new Thread(new GamePicturesTask(this, cb, gameAlbum)).start();
    }

    public void loadPage(final DataListener cb, final Album album,
                                 final ImageItem topic, final ImageItem extraTopic, final int pageSize) {
        // pageSize goes both into the request and into PictureListTask's cache key, so each page
        // size is cached separately.
        new Thread(new PictureListTask(this, cb, album, topic, extraTopic, pageSize)).start();
    }

    public void fetchRange(final String key, final Album fromAlbum,
                           final Album toAlbum, final int offset, final RangeCallback cb) {
        // RangeFetchTask sends a null fromAlbum or toAlbum as an empty id.
        new Thread(new RangeFetchTask(this, key, fromAlbum, toAlbum, offset, cb)).start();
    }

    public void fetchSearch(final String keyword, final ImageItem topic, final int page,
                            final String extra, final String extra2, final ItemsCallback callback) {
        // The task constructor takes the callback second. The request values keep their order
        // after it.
        new Thread(new SearchFetchTask(this, callback, keyword, topic, page, extra, extra2)).start();
    }

    public void fetchTagged(final String tag, final String cursor,
                            final String extra, final TaggedCallback callback) {
        new Thread(new TaggedTask(this, tag, cursor, extra, callback)).start();
    }

    public void loadCategoryAlbums(final String category, final String uid, final
    String cursor, final int pageSize, final String extra, final WallLoadListener callback) {
        // This method takes category first, but the task constructor takes it last. Swapping the
        // arguments would change both the request and the cache key.
        new Thread(new ClassificationTask(this, uid, cursor, pageSize, extra, callback, category))
                .start();
    }

    public void requestPosts(final String source, final String uid,
                              final String cursor, final int pageSize, final String extra, final
                              ListCallback callback) {
        // Like loadCategoryAlbums, source moves from first parameter to last constructor argument.
        new Thread(new TimelineTask(this, uid, cursor, pageSize, extra, callback, source)).start
                ();
    }

    public void fetchWall(final String uid, final String cursor, final int pageSize,
                          final String extra, final WallLoadListener callback) {
        new Thread(new WallTask(this, uid, cursor, pageSize, extra, callback)).start();
    }

    public void loadCollections(final String key, final CollectionsCallback callback) {
        new Thread(new CollectionsTask(this, key, callback)).start();
    }

    public void submitGameResult(final String gameId, final LinkedHashMap records,
                                final BurnPicDataListener callback) {
        new Thread(new GameResultTask(this, gameId, records, callback)).start();
    }

    public void fetchAll(final ActionResultCallback cb) {
        new Thread(new FetchAllTask(this, cb)).start();
    }

    /**
     * Like follow, this task is started through its own start().
     */
    public void unfollow(final Album album, final FollowCallback cb) {
        new UnfollowTask(this, album, cb).start();
    }
}
