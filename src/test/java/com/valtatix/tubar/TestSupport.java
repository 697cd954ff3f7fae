/*
 * Test helpers shared by the Robolectric tests. startServer prepares a run: it clears cached
 * manager instances, loads a seed into StandInServer, starts it and publishes its base URL as the
 * tubar.api.base system property, so each test begins from fresh state. settle advances both the
 * main looper's clock and real time, so work posted by background threads gets done before
 * assertions run.
 */
package com.valtatix.tubar;

import com.valtatix.stub.server.StandInServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

/** Starts the stand-in server for a test and clears the app's singletons between tests. */
public final class TestSupport {
    /**
     * Classes whose static fields resetSingletons clears. A name that cannot be loaded makes
     * Class.forName throw, which fails every test that starts the server.
     */
    private static final String[] SINGLETONS = {
            "com.valtatix.tubar.manager.ManagerProvider", "com.valtatix.tubar.manager.api.ApiClient",
            "com.valtatix.tubar.manager.store.AccountStore", "com.valtatix.tubar.manager.request.SyncWorker",
            "com.valtatix.tubar.manager.request.CacheController", "com.valtatix.tubar.manager.request.AdSwitchManager",
            "com.valtatix.tubar.manager.request.EventTracker", "com.valtatix.tubar.sdk.sina.SinaApi",
            "com.valtatix.tubar.sdk.qq.AuthManager", "com.valtatix.tubar.sdk.wechat.ShareSdkManager"};

    private TestSupport() {
    }

    /** Loads the seed (stubs/seed.json when null), starts the server and points ApiClient at it. */
    public static void startServer(String seedJson) throws Exception {
        // Runs before the seed is loaded, so no instance built in an earlier test, still holding
        // that test's server URL or context, carries over into this one.
        resetSingletons();
        if (seedJson == null) {
            StandInServer.loadSeedFile(new File("stubs/seed.json"));
        } else {
            StandInServer.loadSeed(seedJson);
        }
        // The URL is read back from the running server rather than built from a fixed port.
        StandInServer.start(0);
        System.setProperty("tubar.api.base", StandInServer.getBaseUrl());
    }

    /** stubs/seed.json with the cover ad switched off, for tests that start the app more than once. */
    public static String seedWithoutCoverAd() throws Exception {
        String seed = new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), "UTF-8");
        // The replacement matches only the exact text with one space after the colon; if the seed
        // file spaced it differently, the seed would come back unchanged and the cover ad would
        // stay on.
        return seed.replace("\"cover\": 1", "\"cover\": 0");
    }

    /**
     * Sets to null each static field that is not final, not primitive, and typed as a com.valtatix
     * class or android.content.Context. Final fields cannot be reset here, and primitive statics
     * such as flags or counters keep their values from earlier tests. Class.forName also
     * initializes a class that has not been loaded yet.
     */
    public static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()
                        && (f.getType().getName().startsWith("com.valtatix") || f.getType().getName().equals("android.content.Context"))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /**
     * Lets about this much time pass for the main looper (its clock included) and for background
     * threads, running what they post.
     */
    public static void settle(long millis) throws InterruptedException {
        // Steps in 20 ms slices and rounds up: 1500 gives 75 slices, and 30 gives two slices,
        // about 40 ms.
        for (long waited = 0; waited < millis; waited += 20) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // The real sleep lets background threads make progress in wall time; advancing the
            // looper clock alone would not move them.
            Thread.sleep(20);
        }
        // A last pass runs whatever became due during the final sleep, without moving the clock
        // further.
        ShadowLooper.idleMainLooper();
    }
}
