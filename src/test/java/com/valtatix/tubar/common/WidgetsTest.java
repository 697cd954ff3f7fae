/*
 * Robolectric tests for the app's custom widgets: pull-to-refresh on the wallpaper list, the
 * pinned date header, HorizontalListView scrolling and its callbacks, GIF and still cover ads, and
 * a GifView given a missing file. The drag helper builds slow touch gestures, so the widgets see
 * pulls rather than flings. Network effects are checked through the request log of StandInServer.
 * Seeds and home-screen setup come from ImageLoaderTest helpers. Native graphics mode is on, so
 * drawing into a Bitmap produces real pixels that topPixel and the GIF test can read.
 */
package com.valtatix.tubar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.R;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.common.gif.GifPlayListener;
import com.valtatix.tubar.common.gif.GifView;
import com.valtatix.tubar.manager.cache.ImageLoaderTest;
import com.valtatix.tubar.StartActivity;
import com.valtatix.tubar.manager.cache.CacheKeys;
import com.valtatix.tubar.manager.request.AdSwitchManager;
import com.valtatix.tubar.manager.store.AccountStore;
import com.valtatix.tubar.model.AdItem;
import com.valtatix.tubar.views2.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    /**
     * One day in milliseconds (86,400,000), used to place seed items on the day before.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Sends one down event, then five moves each a fifth of the way at 20 ms steps. For example,
     * (100,50) to (100,350) passes y 110, 170, 230, 290 and 350. Then comes a still move at +400
     * ms and the up event at +500 ms.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        // held still before letting go: no fling
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Counts every logged request that starts with "GET /timeline". The tests compare counts
     * before and after a gesture, because opening home already sends some of these requests.
     */
    private static int timelineRequests() {
        int n = 0;
        for (String r : StandInServer.getRequests()) {
            if (r.startsWith("GET /timeline")) n++;
        }
        return n;
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMoreOnTheWallpaperList() throws Exception {
        TestSupport.startServer(ImageLoaderTest.wallpaperSeed(1700000510000L, 1700000509000L));
        MainActivity main = ImageLoaderTest.openHome();
        final PullToRefreshView pull = (PullToRefreshView) main.findViewById(R.id.refresh_root);
        // Condition for ImageLoaderTest.settleUntil: keep settling until the refresh has ended.
        Callable<Boolean> idle = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pull.isRefreshing();
            }
        };
        assertFalse(pull.isRefreshing());
        int before = timelineRequests();

        // A 300 px pull downward from near the top starts a refresh at once, before any settling,
        // and leads to exactly one more timeline request.
        drag(pull, 100, 50, 100, 350);
        assertTrue(pull.isRefreshing());
        ImageLoaderTest.settleUntil(idle);
        assertEquals(before + 1, timelineRequests());
        assertFalse(pull.isRefreshing());

        // A 300 px drag upward loads more. The newest request must carry cursor=p2, the cursor the
        // first page handed out.
        drag(pull, 100, 300, 100, 0);
        assertTrue(pull.isRefreshing());
        ImageLoaderTest.settleUntil(idle);
        assertTrue(StandInServer.getRequests().get(StandInServer.getRequests().size() - 1).contains("cursor=p2"));
        assertFalse(pull.isRefreshing());
        // the empty page ended paging: a further pull up asks for nothing
        drag(pull, 100, 300, 100, 0);
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void pinnedListKeepsTheDateHeaderAtTheTop() throws Exception {
        // Fifteen wallpapers: six on day2, then nine a day earlier, giving two date groups.
        long day2 = 1700000510000L, day1 = day2 - DAY;
        TestSupport.startServer(ImageLoaderTest.wallpaperSeed(day2, day2, day2, day2, day2, day2,
                day1, day1, day1, day1, day1, day1, day1, day1, day1));
        MainActivity main = ImageLoaderTest.openHome();
        ListView list = (ListView) main.findViewById(R.id.wallpaper_list_listview);
        int headerColor = 0xffeeeeee;
        // After each jump the row at the list's top edge must be drawn in the header colour, so
        // the date header stays pinned over whatever row is scrolled to the top.
        list.setSelectionFromTop(1, 0);
        TestSupport.settle(100);
        assertEquals(1, list.getFirstVisiblePosition());
        assertEquals(headerColor, topPixel(list));
        list.setSelectionFromTop(4, 0);
        TestSupport.settle(100);
        assertEquals(4, list.getFirstVisiblePosition());
        assertEquals(headerColor, topPixel(list));
    }

    /**
     * Draws the whole view into an ARGB_8888 bitmap and samples the middle column at y = 1, just
     * under the top edge. The view must already be laid out, since createBitmap rejects a zero
     * width or height.
     */
    private static int topPixel(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, 1);
    }

    @Test
    public void horizontalStripScrollsThroughItsAdapterAndReportsPositionAndEnd() {
        // A 300x100 strip with 100x100 items shows exactly three items at a time, which fixes the
        // expected numbers below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalListView strip = new HorizontalListView(activity, null);
        activity.setContentView(strip, new FrameLayout.LayoutParams(300, 100));
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 10; i++) items.add("item " + i);
        strip.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
                return view;
            }
        });
        final List<String> heard = new ArrayList<String>();
        strip.setPositionCallback(new PositionCallback() {
            @Override
            public void onOffsetChanged(int offset) {
                heard.add("offset " + offset);
            }

            @Override
            public void onItemSelected(int index) {
                heard.add("centre " + index);
            }
        });
        strip.setScrollCallback(new ScrollCallback() {
            @Override
            public void onScrolledTo(int index) {
                heard.add("last " + index);
            }
        });
        // After the first layout, the centre x of 150 falls in item 1 (100 to 200), and item 2
        // (200 to 300) is the last one visible.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(heard.toString(), heard.contains("centre 1") && heard.contains("last 2"));
        assertEquals("item 0", ((TextView) strip.getChildAt(0)).getText());

        // A 220 px drag to the left: the centre moves to 150 + 220 = 370, inside item 3. The right
        // edge moves to 520, inside item 5. Items 0 and 1 leave, so item 2 becomes the first
        // child.
        drag(strip, 250, 50, 30, 50);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("item 2", ((TextView) strip.getChildAt(0)).getText());
        assertTrue(heard.toString(), heard.contains("offset 220") && heard.contains("centre 3") && heard.contains("last 5"));

        // The offset is clamped to the content width minus the strip: 10 × 100 − 300 = 700. The
        // centre is then at 850 (item 8), and item 9 is the last child.
        strip.scrollToOffset(5000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(heard.toString(), heard.contains("offset 700") && heard.contains("centre 8") && heard.contains("last 9"));
        assertEquals("item 9", ((TextView) strip.getChildAt(strip.getChildCount() - 1)).getText());
    }

    /** A 1x1 GIF of two frames of 100 ms each. */
    private static byte[] gif() throws Exception {
        // Built in memory; the GIF cover test writes it into the ad cache file.
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write("GIF89a".getBytes("US-ASCII"));
        o.write(new byte[] {1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 255, (byte) 255, (byte) 255});
        for (int i = 0; i < 2; i++) {
            o.write(new byte[] {0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0});
        }
        o.write(0x3B);
        return o.toByteArray();
    }

    @Test
    public void gifCoverAdPlaysToItsEndThenOpensHome() throws Exception {
        TestSupport.startServer(null);
        AdItem ad = new AdItem();
        ad.id = "cover1";
        ad.type = 2;
        ad.weight = 1;
        ad.format = "gif";
        ad.duration = -1;
        ad.url = StandInServer.getBaseUrl() + "/img/cover.gif";
        ArrayList<AdItem> ads = new ArrayList<AdItem>();
        ads.add(ad);
        AccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAds(ads);
        AdSwitchManager.getInstance().setCoverSwitch(RuntimeEnvironment.getApplication(), 1);
        File dir = new File(Environment.getExternalStorageDirectory(), "TubarPicture/ADS");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, CacheKeys.toFileName(ad.url)));
        out.write(gif());
        out.close();

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View root = start.getWindow().getDecorView();
        // Drawing the decor view into a bitmap makes the GIF view actually draw during the test,
        // not just lay out.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
        TestSupport.settle(20);
        // playing, not ended at once
        assertTrue(((GifView) start.findViewById(R.id.gif_view)).getDrawable() != null);
        // peekNextStartedActivity leaves the intent in place, so the loop below can check again
        // and again; getNextStartedActivity afterwards takes the intent out.
        assertEquals(null, shadowOf(start).peekNextStartedActivity());
        // Up to 30 rounds of drawing and a 20 ms settle, about 600 ms. That is enough for two 100
        // ms frames to finish, and the loop stops early once the start opens the next screen.
        for (int i = 0; i < 30 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            root.draw(new Canvas(frame));
            TestSupport.settle(20);
        }
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stillCoverAdFetchedAtTheStartIsDrawnFromItsFile() throws Exception {
        String seed = new String(java.nio.file.Files.readAllBytes(new File("stubs/seed.json").toPath()), "UTF-8");
        // The seed's image size is changed to 30x50. A 30x50 bitmap on screen therefore shows that
        // the image really came from what the first start fetched.
        TestSupport.startServer(seed.replace("\"width\": 48, \"height\": 80", "\"width\": 30, \"height\": 50"));
        // This first start is thrown away; it only fetches and stores the cover ad, and the settle
        // lets it finish.
        Robolectric.buildActivity(StartActivity.class).setup();
        TestSupport.settle(1500);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) start.findViewById(R.id.img_view_hint)).getDrawable()).getBitmap();
        assertEquals("30x50", shown.getWidth() + "x" + shown.getHeight());
    }

    @Test
    public void unreadableGifEndsAtOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GifView view = new GifView(activity, null);
        final List<Integer> states = new ArrayList<Integer>();
        GifPlayListener listener = new GifPlayListener() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onStateChanged(int state) {
                states.add(state);
            }
        };
        // The file does not exist. play() runs before the listener is attached, yet after
        // settling, the listener must hear exactly one state change, with the value 1.
        view.setGifPath(new File(activity.getCacheDir(), "missing.gif").getPath());
        view.play();
        view.setPlayListener(listener, 1);
        TestSupport.settle(20);
        assertEquals("[1]", states.toString());
    }
}
