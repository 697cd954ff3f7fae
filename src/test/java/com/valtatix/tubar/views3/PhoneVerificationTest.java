/*
 * Robolectric tests of the phone-number screen: each submit types into the input, presses the
 * button and reads the refusal from the latest toast, and a valid number must reach
 * VerificationCodeActivity trimmed.
 */
package com.valtatix.tubar.views3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.R;
import com.valtatix.tubar.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest {
    @Before
    public void setUp() throws Exception {
        // Every test gets a server started with the null seed.
        TestSupport.startServer(null);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static String submit(PhoneVerificationActivity a, String phone) throws Exception {
        ((EditText) a.findViewById(R.id.phone_input)).setText(phone);
        a.findViewById(R.id.phone_submit).performClick();
        // settle(0) runs the posted work so the toast exists before its android.R.id.message text
        // is read; with no new toast, the previous toast's text would be returned.
        TestSupport.settle(0);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void keyboardOpensBadNumbersAreRefusedAndAGoodOneGoesToTheCode() throws Exception {
        PhoneVerificationActivity a = Robolectric.buildActivity(PhoneVerificationActivity.class).setup().get();
        TestSupport.settle(400);
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // Input of spaces only gets one refusal, and " 1380013800 ", which has 10 digits after
        // trimming, gets the length refusal; 11 digits pass.
        assertEquals("请输入手机号", submit(a, "   "));
        assertEquals("长度不正确", submit(a, " 1380013800 "));
        // A refused number starts no activity and leaves the screen open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.phone_input)).setText(" 13800138000 ");
        a.findViewById(R.id.phone_submit).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Acceptance finishes this screen, and the code screen shows the trimmed number.
        assertTrue(a.isFinishing());
        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
        assertEquals("13800138000", ((TextView) code.findViewById(R.id.verification_phone)).getText().toString());
    }
}
