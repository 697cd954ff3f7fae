package com.valtatix.tubar.views2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lotuseed.android.b;
import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.R;
import com.valtatix.tubar.StartActivity;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.model.ImageItem;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.views.TouchPagerActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() throws Exception {
        String seed = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/seed.json")), "UTF-8");
        // replaceFirst inserts the key right after the first brace, so the seed file must start
        // with a JSON object. With two results per page, the three cat pictures span two pages.
        TestSupport.startServer(seed.replaceFirst("\\{", "{\"searchPageSize\": 2,"));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** App start, home, left menu's search box: the search screen. */
    private SearchView openSearch() throws Exception {
        // Remember-login is set so that StartActivity goes straight on to MainActivity, whose
        // started intent is read next.
        ManagerProvider.getPrefsManager(RuntimeEnvironment.getApplication()).setRememberLogin(true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        TestSupport.settle(200);
        main.findViewById(R.id.menu_header_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchView.class.getName(), next.getComponent().getClassName());
        SearchView search = Robolectric.buildActivity(SearchView.class, next).setup().get();
        TestSupport.settle(400);
        return search;
    }

    private static String toastText() throws Exception {
        // A zero-length settle gives queued work a chance to run before the latest toast is read.
        TestSupport.settle(0);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private PicSearchActivity results(String keyword) throws Exception {
        Intent intent = new Intent().putExtra("keyword", keyword);
        PicSearchActivity a = Robolectric.buildActivity(PicSearchActivity.class, intent).setup().get();
        TestSupport.settle(300);
        return a;
    }

    @Test
    public void searchScreenFocusesKeywordsSearchEmptyAndClose() throws Exception {
        SearchView search = openSearch();
        assertTrue(search.inputEdit.hasFocus());
        InputMethodManager imm = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // The suggested keywords come from the served seed, in this order.
        assertEquals(Arrays.asList("water", "night", "cat"), search.keywords);

        ((android.view.ViewGroup) search.findViewById(R.id.search_keywords)).getChildAt(2).performClick();
        Intent chip = shadowOf(search).getNextStartedActivity();
        assertEquals(PicSearchActivity.class.getName(), chip.getComponent().getClassName());
        assertEquals("cat", chip.getStringExtra("keyword"));

        // Clearing b.events first makes the emptiness check and the first-entry check below refer
        // only to these two submits.
        b.events.clear();
        // An empty keyword must produce a toast, start nothing and leave b.events empty.
        search.findViewById(R.id.search_submit).performClick();
        assertEquals(search.getString(0x7f0a00b3), toastText());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertTrue(b.events.isEmpty());

        search.inputEdit.setText("night");
        search.findViewById(R.id.search_submit).performClick();
        assertEquals("night", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
        assertEquals("night", b.events.get(0)[1]);

        search.findViewById(R.id.search_close).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void resultsShowFoundPicturesPageByPageAndTheEmptyState() throws Exception {
        PicSearchActivity cats = results("cat");
        GridView grid = (GridView) cats.findViewById(R.id.pic_search_list);
        assertEquals(2, grid.getAdapter().getCount());
        // Scroll state 0 is SCROLL_STATE_IDLE: the first idle brings the count from 2 to 3, and
        // the second, with nothing left, sets allLoaded.
        cats.onScrollStateChanged(grid, 0);
        TestSupport.settle(300);
        assertEquals(3, grid.getAdapter().getCount());
        cats.onScrollStateChanged(grid, 0);
        TestSupport.settle(300);
        assertTrue(cats.allLoaded);
        assertEquals(View.GONE, cats.findViewById(R.id.pic_search_empty).getVisibility());

        // A keyword with no match gives an empty grid and shows the empty view.
        PicSearchActivity none = results("no such thing");
        assertEquals(0, ((GridView) none.findViewById(R.id.pic_search_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.pic_search_empty).getVisibility());
    }

    @Test
    public void brokenThumbnailShowsThePlaceholderAndUnreachableServerTheFailureToast() throws Exception {
        PicSearchActivity cats = results("cat");
        GridView grid = (GridView) cats.findViewById(R.id.pic_search_list);
        ImageView cell = (ImageView) grid.getChildAt(0);
        ((ImageItem) cats.pictures.get(1)).thumbUrl = StandInServer.getBaseUrl() + "/img/gone.png";
        grid.getAdapter().getView(1, cell, grid);
        TestSupport.settle(300);
        assertEquals(R.drawable.placeholder, shadowOf(((BitmapDrawable) cell.getDrawable()).getBitmap()).getCreatedFromResId());

        // With the server down, loading results shows the failure toast, and the empty view stays
        // gone because the failure is not treated as zero results.
        StandInServer.stop();
        PicSearchActivity failed = results("cat");
        assertEquals(failed.getString(R.string.enlarge_load_failed), toastText());
        assertEquals(View.GONE, failed.findViewById(R.id.pic_search_empty).getVisibility());
    }

    @Test
    public void resultOpensViewerThenZoomPagerThatLoadsMore() throws Exception {
        PicSearchActivity cats = results("cat");
        GridView grid = (GridView) cats.findViewById(R.id.pic_search_list);
        // Clicking position 1 opens the viewer at index 1; item 0 in the shared image list is then
        // given a broken thumbnail before the viewer is built.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(cats).getNextStartedActivity();
        ((ImageItem) TuBarApp.getInstance().getImageList().get(0)).thumbUrl = StandInServer.getBaseUrl() + "/img/gone.png";
        SearchEnlargeActivity viewer = Robolectric.buildActivity(SearchEnlargeActivity.class, next).setup().get();
        TestSupport.settle(800);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.search_enlarge_pager);
        assertEquals(1, pager.getCurrentItem());
        SearchEnlargeFragment page = (SearchEnlargeFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                .instantiateItem(pager, 1);
        assertTrue(page.loaded);
        assertEquals(View.GONE, page.progressView.getVisibility());
        assertNotNull(((ImageView) page.imageView).getDrawable());
        assertTrue(page.imageView.getBackground() instanceof BitmapDrawable);
        SearchEnlargeFragment broken = (SearchEnlargeFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                .instantiateItem(pager, 0);
        // Page 0's broken image hides the progress view and shows a fixed drawable resource
        // instead of a loaded bitmap.
        assertEquals(View.GONE, broken.progressView.getVisibility());
        assertEquals(0x7f02009b, shadowOf(broken.imageView.getDrawable()).getCreatedFromResId());

        page.imageView.performClick();
        Intent zoom = shadowOf(viewer).getNextStartedActivity();
        assertEquals(TouchPagerActivity2.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen opens on the same index as the page that was clicked.
        assertEquals(1, zoom.getIntExtra("INDEX_TAG", -1));
        TouchPagerActivity2 touch = Robolectric.buildActivity(TouchPagerActivity2.class, zoom).setup().get();
        TestSupport.settle(400);
        ViewPager touchPager = (ViewPager) touch.findViewById(R.id.vp_touch);
        // The zoom pager starts with the 3 pictures loaded so far; moving to the last page fetches
        // one more, making 4.
        assertEquals(3, touchPager.getAdapter().getCount());
        touchPager.setCurrentItem(2);
        TestSupport.settle(400);
        assertEquals(4, touchPager.getAdapter().getCount());
    }
}
