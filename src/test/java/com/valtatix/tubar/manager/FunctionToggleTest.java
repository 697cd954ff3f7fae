/*
 * Checks that the function toggle is fetched from the server once and then held. The test edits
 * the shared seed so the server turns the toggle off for this channel. It then reads the toggle
 * before and after the request completes, and counts the requests that follow.
 */
package com.valtatix.tubar.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.manager.request.PrefsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FunctionToggleTest {
    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void toggleTakesTheServersAnswerForThisChannelOnTheNextCallAndStaysOff() throws Exception {
        // The seed file is read as UTF-8 and edited in memory, so the file on disk is left as it
        // is for other tests.
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), "UTF-8"));
        seed.getJSONObject("toggle").put("channels", new JSONObject().put("standin", false));
        TestSupport.startServer(seed.toString());
        PrefsManager prefs = ManagerProvider.getPrefsManager(RuntimeEnvironment.getApplication());
        // The first read happens before the server has answered, so it still reports enabled.
        assertTrue(prefs.isFunctionToggleEnabled());
        TestSupport.settle(500);
        assertTrue(StandInServer.getRequests().contains("GET /toggle?channel=standin&version=1.0.0"));
        // Once the GET has been answered, the server's false value is what the toggle reports.
        assertFalse(prefs.isFunctionToggleEnabled());
        TestSupport.settle(300);
        // One request in total shows the toggle was not fetched again after the first answer.
        assertEquals(1, StandInServer.getRequests().size());
    }
}
