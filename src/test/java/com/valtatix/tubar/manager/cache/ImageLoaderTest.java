/*
 * Drives the picture loader through the home screen and directly. Each test starts a server seeded
 * with one wallpaper category, one album and three 256 px pictures. The first test checks three
 * things: a list cell gets a downsampled bitmap, hiding the screen clears it, and showing the
 * screen again restores the same bitmap without a new request. The second test calls ImageLoader
 * with a listener that records every callback. It checks the placeholder, decode sizes for a
 * registered key and for an explicit size, reuse of the disk cache across loaders, and the result
 * for a missing URL. The static helpers are public so other tests can use them too.
 */
package com.valtatix.tubar.manager.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;

import com.valtatix.stub.server.StandInServer;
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
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    /** The home screen's wallpaper category with pictures of the given dates (256x256 each). */
    public static String wallpaperSeed(long... times) {
        // Picture ids run p1, p2, p3 in the order the times are given, each with its time. The
        // comma is left off only before the first entry, so no times gives an empty array.
        StringBuilder pics = new StringBuilder();
        for (int i = 0; i < times.length; i++) {
            pics.append(i == 0 ? "" : ",").append("{\"id\":\"p").append(i + 1)
                    .append("\",\"album\":\"a1\",\"width\":256,\"height\":256,\"color\":\"#2b6cb0\",\"time\":")
                    .append(times[i]).append("}");
        }
        return "{\"categories\":[{\"id\":\"00000013929669107943130401\",\"name\":\"Wall\"}],"
                + "\"albums\":[{\"id\":\"a1\",\"title\":\"W\",\"owner\":\"u1\",\"category\":\"00000013929669107943130401\","
                + "\"kind\":\"album\",\"time\":1700000000000}],\"pictures\":[" + pics + "]}";
    }

    /** Opens the home screen (WallPaperListView in MainActivity) and lets its first page load. */
    public static MainActivity openHome() throws Exception {
        // Remembered login is set before StartActivity runs. The intent StartActivity starts next
        // is then reused to build MainActivity.
        ManagerProvider.getPrefsManager(RuntimeEnvironment.getApplication()).setRememberLogin(true);
        Intent next = shadowOf(Robolectric.buildActivity(StartActivity.class).setup().get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.wallpaper_list_listview);
        // Returns only once the wallpaper list has at least one child, or when the settleUntil
        // time limit runs out.
        settleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        return main;
    }

    /** Lets time pass until done holds (at most 5 s), then a little more for what it set off. */
    public static void settleUntil(Callable<Boolean> done) throws Exception {
        // The condition is checked before each 50 ms step, so one that already holds costs no
        // waiting. At most 100 steps give the 5 s limit. Running out does not fail; the caller's
        // asserts report the problem.
        for (int i = 0; i < 100 && !done.call(); i++) {
            TestSupport.settle(50);
        }
        TestSupport.settle(300);
    }

    /**
     * Matches by prefix, so a request with a query string still counts under its path.
     */
    private static int count(String prefix) {
        int n = 0;
        for (String r : StandInServer.getRequests()) {
            if (r.startsWith(prefix)) n++;
        }
        return n;
    }

    /**
     * Waits for at least size entries, not exactly size, so extra callbacks do not stall the wait.
     */
    private static void waitFor(final List<?> list, final int size) throws Exception {
        settleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.size() >= size;
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        // The times fall by one second each, so p1 is the newest picture and p3 the oldest.
        TestSupport.startServer(wallpaperSeed(1700000510000L, 1700000509000L, 1700000508000L));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void wallpaperCellShowsServerPictureAtRegisteredSizeThenFromMemory() throws Exception {
        MainActivity main = openHome();
        // Waits for p3's request specifically, so that the cell read below has had its image
        // fetched.
        settleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count("GET /img/p3.png") > 0;
            }
        });
        ListView list = (ListView) main.findViewById(R.id.wallpaper_list_listview);
        ImageView cell = (ImageView) list.getChildAt(1).findViewById(R.id.image3);
        Bitmap shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // key 900 is a third of the screen width: 256 px pictures are decoded at half size
        int size = main.getResources().getDisplayMetrics().widthPixels / 3;
        // The bounds accept any width from a third of the screen up to just under two thirds. They
        // reject a full-size 256 px bitmap, so the test does not depend on the screen size.
        assertTrue(shown.getWidth() >= size && shown.getWidth() < 2 * size && shown.getWidth() < 256);
        assertEquals(1, count("GET /img/p3.png"));

        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Hiding the fragment must drop the cell's drawable straight away, with no time allowed to
        // pass.
        home.onHiddenChanged(true);
        assertEquals(null, cell.getDrawable());
        home.onHiddenChanged(false);
        TestSupport.settle(100);
        // assertSame checks that the very same Bitmap object comes back. Together with the
        // unchanged request count, this shows it came from memory and not from a new decode or
        // download.
        assertSame(shown, ((BitmapDrawable) cell.getDrawable()).getBitmap());
        assertEquals(1, count("GET /img/p3.png"));
    }

    @Test
    public void loaderShowsPlaceholderReadsDiskSecondTimeAndReportsGoneUrl() throws Exception {
        final List<Object[]> done = new ArrayList<Object[]>();
        // Each callback adds one entry: a start gives a one-element array, and a completion gives
        // bitmap, key, immediate and fromMemoryCache in that order.
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public void onLoadStart(ImageView view) {
                done.add(new Object[] {"start"});
            }

            @Override
            public void onLoadComplete(ImageView view, Bitmap bitmap, int key, boolean immediate, boolean fromMemoryCache) {
                done.add(new Object[] {bitmap, key, immediate, fromMemoryCache});
            }
        };
        DiskCache disk = ((TuBarApp) RuntimeEnvironment.getApplication()).getImageCache();
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication(), "t", disk);
        ImageConfig small = new ImageConfig();
        small.width = small.height = 50;
        // Key 7 is registered as 50x50, so later loads with key 7 use that size.
        loader.register(7, small);
        Bitmap placeholder = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String url = StandInServer.getBaseUrl() + "/img/p1.png";

        loader.loadImage(url, view, 7, placeholder, listener);
        // The placeholder is set during the loadImage call itself, before any time passes.
        assertSame(placeholder, ((BitmapDrawable) view.getDrawable()).getBitmap());
        waitFor(done, 2);
        assertEquals("start", done.get(0)[0]);
        Bitmap first = (Bitmap) done.get(1)[0];
        // The 256 px source comes back 64 wide, a quarter of its size, rather than exactly the 50
        // asked for.
        assertEquals(64, first.getWidth());
        assertEquals(7, done.get(1)[1]);
        assertEquals(false, done.get(1)[3]);

        // another screen's loader at another size: read from the disk cache, not the server
        ImageLoader other = ImageLoader.getInstance(RuntimeEnvironment.getApplication(), "u", disk);
        // This overload takes width and height directly and no placeholder. The 100x100 request
        // comes back 128 wide, half of 256.
        other.loadImage(url, view, 100, 100, null, listener);
        waitFor(done, 4);
        assertEquals(128, ((Bitmap) done.get(3)[0]).getWidth());
        // Still one request for p1 after both loads, so the second loader, under a different name,
        // read the shared DiskCache.
        assertEquals(1, count("GET /img/p1.png"));

        loader.loadImage(StandInServer.getBaseUrl() + "/img/gone.png", view, 7, placeholder, listener);
        waitFor(done, 6);
        // Index 5 is the completion for the missing URL, after its start at index 4. The listener
        // gets the placeholder bitmap, and the view keeps showing it.
        assertSame(placeholder, done.get(5)[0]);
        assertSame(placeholder, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
