package com.valtatix.tubar.views2;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.valtatix.stub.signin.SignInService;
import com.valtatix.tubar.R;
import com.valtatix.tubar.StartActivity;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.common.LoadMoreListener;
import com.valtatix.tubar.common.PullToRefreshView;
import com.valtatix.tubar.manager.store.AccountStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Shared steps of the wall, album and right-menu tests: sign-in as the login stores it, home, pulls. */
public final class ScreenSteps {
    private ScreenSteps() {
    }

    /**
     * The token is built from the uid, so login("u1") stores id u1 and token tok-u1; it must run
     * before the activity that reads the login state is built.
     */
    public static void login(String uid) throws Exception {
        AccountStore s = AccountStore.getInstance(RuntimeEnvironment.getApplication());
        s.setProfile(new JSONObject().put("id", uid).put("token", "tok-" + uid));
        s.setLoginState(true);
    }

    public static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(300);
        return main;
    }

    /** A new user's way in: the app's start, the login screen's Sina button, then the home it opens. */
    public static MainActivity signInFromStart() throws Exception {
        SignInService.reset();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.login_loginButton).performClick();
        TestSupport.settle(400);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TestSupport.settle(300);
        return main;
    }

    /** Opens the wall as the left menu's header action does. */
    public static WallView wall(MainActivity main) throws Exception {
        // Looks up the left menu by its fixed fragment id. The method returns null when the click
        // leaves something other than a WallView in the container.
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(0x0f0a0001);
        menu.actionLayout.performClick();
        TestSupport.settle(100);
        Object f = main.getSupportFragmentManager().findFragmentById(com.valtatix.tubar.R.id.container);
        if (!(f instanceof WallView)) {
            return null;
        }
        final WallView wall = (WallView) f;
        // Waits until either the feed adapter exists or the empty view is visible, since the seed
        // decides which of the two the wall ends with.
        until(() -> wall.feedAdapter != null || wall.emptyView.getVisibility() == View.VISIBLE);
        TestSupport.settle(100);
        return wall;
    }

    /**
     * A new user's start: signs in on the login screen (the sign-in stand-in's account), then home,
     * the right menu's "my page" and its albums tab.
     */
    public static MyView myAlbumsFromStart() throws Exception {
        MainActivity main = signInFromStart();
        RightMenuTest.rightMenu(main).getView().findViewById(R.id.setting_my_view).performClick();
        MyView my = Robolectric.buildActivity(MyView.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(my.findViewById(R.id.my_view_tab_albums));
        return my;
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    /** Lets time pass until the check holds (5 s at most). */
    public static void until(Check check) throws Exception {
        // 100 tries at 50 ms each give the 5 s bound; on timeout the method returns silently, so
        // callers assert afterwards.
        for (int i = 0; i < 100 && !check.ok(); i++) {
            TestSupport.settle(50);
        }
    }

    /** Runs what a released footer pull runs, then waits for the footer to settle. */
    public static void pullUp(final PullToRefreshView v) throws Exception {
        // Calls the private updateFooter with state 3, then the stored footerListener's
        // onLoadMore, to reproduce a released footer pull without touch events; this depends on
        // those private member names staying as they are.
        Method state = PullToRefreshView.class.getDeclaredMethod("updateFooter", int.class);
        state.setAccessible(true);
        state.invoke(v, 3);
        Field f = PullToRefreshView.class.getDeclaredField("footerListener");
        f.setAccessible(true);
        ((LoadMoreListener) f.get(v)).onLoadMore(v);
        until(() -> !v.isRefreshing());
        TestSupport.settle(100);
    }

    public static void pullDown(final PullToRefreshView v) throws Exception {
        // startRefresh begins the header load; the step is done once isRefreshing turns false and
        // a short settle has passed.
        v.startRefresh();
        until(() -> !v.isRefreshing());
        TestSupport.settle(100);
    }

    public static void click(View v) throws Exception {
        v.performClick();
        TestSupport.settle(400);
    }

    /** n albums b0.. of u2 (b0 with pics pictures, the others with one), u1 following none. */
    public static String seed(int n, int pics) throws Exception {
        JSONArray albums = new JSONArray();
        JSONArray pictures = new JSONArray();
        // Times count down from t: album i gets t - i*1000 and its picture j gets t - i*1000 - j.
        // For example, seed(2, 1) gives q0_0 at t and q1_0 at t - 1000, so album 0 and its
        // pictures are always the newest.
        long t = 1700000000000L;
        for (int i = 0; i < n; i++) {
            albums.put(new JSONObject().put("id", "b" + i).put("title", "Album " + i).put("owner", "u2")
                    .put("kind", "album").put("time", t - i * 1000).put("views", i));
            for (int j = 0; j < (i == 0 ? pics : 1); j++) {
                pictures.put(new JSONObject().put("id", "q" + i + "_" + j).put("album", "b" + i)
                        .put("description", "d" + i + "_" + j).put("color", "#336699").put("width", 48)
                        .put("height", 48).put("time", t - i * 1000 - j));
            }
        }
        // Both accounts are always present, whatever n is, so either uid can be used for login.
        JSONArray accounts = new JSONArray().put(new JSONObject().put("uid", "u1").put("name", "Ann"))
                .put(new JSONObject().put("uid", "u2").put("name", "Bea"));
        return new JSONObject().put("albums", albums).put("pictures", pictures).put("accounts", accounts).toString();
    }
}
