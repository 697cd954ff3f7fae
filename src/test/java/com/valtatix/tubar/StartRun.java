package com.valtatix.tubar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.tubar.views2.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the stand-in server with
 * stubs/seed.json, opens the launcher, enters from the login screen as a user would, prints what
 * each screen shows and writes target/start.png of the first screen and target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void start() throws Exception {
        TestSupport.startServer(null);
        try {
            Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // Robolectric only records the started intent, so open builds that activity
            // explicitly.
            Intent next = shadowOf(start).getNextStartedActivity();
            Activity first = open(next);
            TestSupport.settle(2000);
            show(first, "start");
            if (first instanceof LoginActivity) {
                first.findViewById(R.id.login_more_button).performClick();
                Activity home = open(shadowOf(first).getNextStartedActivity());
                TestSupport.settle(3000);
                show(home, "home");
                // The most recent dialog is reported only while it is still showing.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    StringBuilder texts = new StringBuilder();
                    collect(dialog.getWindow().getDecorView(), texts);
                    System.out.println("== over it a dialog shows:" + texts);
                }
            }
        } finally {
            StandInServer.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // Needs an explicit component, because the class to build is loaded by the name it
        // carries.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:" + texts);
        // An unlaid-out view reports zero size, and createBitmap rejects zero dimensions, so each
        // side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder has to exist or
        // FileOutputStream throws.
        File file = new File("target/" + name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== screen written to " + file.getPath());
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, while buttons and edit fields are collected because they are
        // TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
