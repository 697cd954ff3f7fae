/*
 * Robolectric tests of signing in and out. StartActivity leads to LoginActivity, whose Sina and QQ
 * buttons go through SignInService; its answer field decides between success, cancel and failure.
 * After a login the tests check the account held by ShareManager, the binding recorded by
 * StandInServer, and the entries in b.events. Other tests cover the LoginDialog gate opened from
 * MainActivity, the choice to go on without logging in, and logout reaching the server. setUp
 * resets SignInService and clears b.events before each test.
 */
package com.valtatix.tubar.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lotuseed.android.b;
import com.valtatix.stub.server.StandInServer;
import com.valtatix.stub.signin.SignInService;
import com.valtatix.tubar.R;
import com.valtatix.tubar.StartActivity;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.TuBarApp;
import com.valtatix.tubar.manager.request.ShareManager;
import com.valtatix.tubar.views.LoginDialog;
import com.valtatix.tubar.manager.ManagerProvider;
import com.valtatix.tubar.views2.LoginActivity;
import com.valtatix.tubar.views2.MainActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        // The cover ad is switched off because these tests start the app more than once; with it
        // on, a cover stored by the first start would hold up each later start.
        TestSupport.startServer(TestSupport.seedWithoutCoverAd());
        SignInService.reset();
        b.events.clear();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The app's start sends a new user to the login screen; this opens it as the start asks. */
    private LoginActivity openLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /**
     * Reads the message view of the latest toast. A toast built without a view holding
     * android.R.id.message would make this fail.
     */
    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Searches all of b.events for an entry whose first element is the given event name.
     */
    private boolean tracked(String event) {
        for (Object[] e : b.events) if (event.equals(e[0])) return true;
        return false;
    }

    @Test
    public void sinaLoginStoresAccountBindsAndOpensHome() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_loginButton).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is already showing right after the click, before any settling, so it
        // opens synchronously.
        assertTrue(loading.isShowing());
        assertEquals("正在登录...", ((TextView) loading.findViewById(R.id.message)).getText().toString());
        TestSupport.settle(400);
        assertFalse(loading.isShowing());
        assertTrue(ManagerProvider.getShareManager(login).isLoggedIn());
        assertEquals(SignInService.UID, ManagerProvider.getShareManager(login).getUid());
        // get(0) works because each setUp restarts the server, so this login's binding is the
        // first one recorded.
        assertEquals("sina", StandInServer.getBindings().get(0).optString("type"));
        assertTrue(tracked("sinalogin"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void cancelledAndFailedLoginsToastAndStayLoggedOut() throws Exception {
        LoginActivity login = openLogin();
        SignInService.answer = SignInService.CANCEL;
        login.findViewById(R.id.login_loginButton).performClick();
        TestSupport.settle(300);
        // The cancel goes back to the same screen and only raises a toast, which is why the
        // failure attempt can reuse the login button.
        assertEquals("登录取消!", toastText());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        SignInService.answer = SignInService.FAIL;
        login.findViewById(R.id.login_loginButton).performClick();
        TestSupport.settle(300);
        assertEquals(login.getString(R.string.login_failed), toastText());
        assertFalse(ManagerProvider.getShareManager(login).isLoggedIn());
        // After both attempts, nothing has been started and the screen stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqLoginStoresAccountBindsQqAndOpensHome() throws Exception {
        LoginActivity login = openLogin();
        // In this screen, the login_toRegisterButton click takes the QQ path, and QQ is the type
        // of the binding recorded.
        login.findViewById(R.id.login_toRegisterButton).performClick();
        TestSupport.settle(500);
        assertEquals(SignInService.UID, ManagerProvider.getShareManager(login).getUid());
        assertEquals("qq", StandInServer.getBindings().get(0).optString("type"));
        assertTrue(tracked("QQlogin"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The texts a screen shows, in order; a text field shows as "[field]". */
    private static String texts(View v) {
        if (v instanceof android.widget.EditText) return "[field]";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            s += texts(((android.view.ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    @Test
    public void loginButtonsNameTheirAccountsAndTheBindSwitchSaysWhatItBinds() throws Exception {
        // Restarts with a seed that holds only an empty album list instead of the setUp seed.
        TestSupport.startServer(new org.json.JSONObject().put("albums", new org.json.JSONArray()).toString());
        LoginActivity login = openLogin();
        assertEquals("新浪微博登录|", texts(login.findViewById(R.id.login_loginButton)));
        assertEquals("QQ登录|", texts(login.findViewById(R.id.login_toRegisterButton)));
        assertEquals("绑定登录的微博/QQ账号|", texts(login.findViewById(R.id.login_togglePasswordStyle)));
        // No EditText anywhere in the content, so login offers no typed user name or password.
        assertFalse(texts(login.findViewById(android.R.id.content)).contains("[field]"));
    }

    @Test
    public void bindSwitchHelpPopupAndOtherAccountPanel() throws Exception {
        LoginActivity login = openLogin();
        // With the bind switch toggled before logging in, the login still succeeds but no binding
        // reaches the server.
        login.findViewById(R.id.login_togglePasswordStyle).performClick();
        login.findViewById(R.id.login_loginButton).performClick();
        TestSupport.settle(400);
        assertTrue(ManagerProvider.getShareManager(login).isLoggedIn());
        assertTrue(StandInServer.getBindings().isEmpty());

        login = openLogin();
        login.findViewById(R.id.login_needHelpImage).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.popup_close).performClick();
        assertFalse(help.isShowing());

        View panel = login.findViewById(R.id.login_popup_layout);
        login.findViewById(R.id.login_otherAccount).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The first back press only hides the open panel; the second one closes the screen.
        login.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    /**
     * Starts a fresh StartActivity and returns the class it opens next, showing what the app
     * remembered.
     */
    private String nextScreenFromStart() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void enterWithoutLoginRememberedOrNot() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_more_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // After the more button, a fresh start goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), nextScreenFromStart());

        login = openLogin();
        login.findViewById(R.id.register_back_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // register_back_button also opens MainActivity, yet the next fresh start shows
        // LoginActivity again, even though the earlier more-button choice had led straight to
        // home.
        assertEquals(LoginActivity.class.getName(), nextScreenFromStart());
    }

    @Test
    public void loginGateOpensLoginDialogWhoseTabsAndLoginsWork() throws Exception {
        // Built directly with no one signed in, so the header action leads to the login gate
        // instead of the account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(300);
        main.findViewById(R.id.menu_header_action).performClick();
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginDialog.class.getName(), gate.getComponent().getClassName());

        // The same gate intent is reused to build a new dialog three times.
        LoginDialog dialog = Robolectric.buildActivity(LoginDialog.class, gate).setup().get();
        dialog.findViewById(R.id.login_tab_second).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.login_panel_second).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.login_panel_first).getVisibility());
        // The tabs switch the two panels exclusively: exactly one is visible at a time.
        dialog.findViewById(R.id.login_tab_first).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.login_panel_first).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.login_panel_second).getVisibility());
        dialog.findViewById(R.id.login_close).performClick();
        assertTrue(dialog.isFinishing());

        dialog = Robolectric.buildActivity(LoginDialog.class, gate).setup().get();
        dialog.findViewById(R.id.login_tab_second).performClick();
        dialog.findViewById(R.id.login_qq_button).performClick();
        TestSupport.settle(500);
        // After the QQ login, TuBarApp's loggedIn flag is set and the dialog closes itself.
        assertTrue(TuBarApp.getInstance().loggedIn);
        assertTrue(tracked("QQlogin"));
        assertTrue(dialog.isFinishing());

        // Logs out first, so that the cancelled Sina attempt starts from a logged-out state. The
        // dialog closes even on cancel, and nobody ends up logged in.
        ManagerProvider.getShareManager(dialog).logout();
        SignInService.answer = SignInService.CANCEL;
        dialog = Robolectric.buildActivity(LoginDialog.class, gate).setup().get();
        dialog.findViewById(R.id.login_sina_button).performClick();
        TestSupport.settle(300);
        assertTrue(dialog.isFinishing());
        assertFalse(ManagerProvider.getShareManager(dialog).isLoggedIn());
    }

    @Test
    public void screensSeeTheSignedInAccountUntilLogout() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.login_loginButton).performClick();
        TestSupport.settle(400);
        // MainActivity is built from the intent the login started, like the real flow.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TestSupport.settle(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_header_vipImage).getVisibility());
        main.findViewById(R.id.menu_header_action).performClick();
        // When signed in, the header action opens no gate.
        assertNull(shadowOf(main).getNextStartedActivity());

        ShareManager account = ManagerProvider.getShareManager(main);
        assertEquals(SignInService.TOKEN, account.getToken());
        account.logout();
        assertFalse(account.isLoggedIn());
        assertEquals("", account.getToken());
        // Logout leaves an empty token and the uid "-1" instead of nulls.
        assertEquals("-1", account.getUid());
        // The logout call to the server runs in the background; the settle lets it arrive before
        // getLoggedOut is checked.
        TestSupport.settle(300);
        assertTrue(StandInServer.getLoggedOut().contains(SignInService.UID));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(300);
        // A MainActivity built after logout hides the vip image again.
        assertEquals(View.GONE, main.findViewById(R.id.menu_header_vipImage).getVisibility());
    }
}
