/*
 * Static helpers with no shared state. They decode and encode bitmaps, read the screen size and
 * derive the thumbnail spec from it, and clear ImageViews in a list. They also format counts and
 * sizes, launch another app and hide the keyboard.
 */
package com.valtatix.tubar.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

/** Bitmap, view and screen helpers. */
public class BitmapUtils {

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    /** The thumbnail size list requests ask the server for: a third of the screen width, 5:7, "WxH". */
    public static String getImageSpec(Context context) {
        int width = getScreenSize(context)[0] / 3;
        // A 1080-pixel-wide screen gives 360 wide and 360*7/5 = 504 high, so "360x504"; integer
        // division truncates both values.
        return width + "x" + width * 7 / 5;
    }

    /** Fades the view in over 300 ms. */
    public static void animateIn(ImageView view) {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300);
        view.startAnimation(fade);
    }

    /** Drops the view's picture (bitmaps stay owned by the image cache). */
    public static void recycle(ImageView view) {
        // Only the reference is dropped; the bitmap is not recycled, so a bitmap still drawn
        // elsewhere stays usable.
        view.setImageDrawable(null);
    }

    /** Drops the pictures of every row of the list; notifyDataSetChanged brings them back. */
    public static void recycleImages(AbsListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            clear(list.getChildAt(i));
        }
    }

    private static void clear(View view) {
        if (view instanceof ImageView) {
            recycle((ImageView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses through nested groups, so ImageViews at any depth are cleared.
            for (int i = 0; i < group.getChildCount(); i++) clear(group.getChildAt(i));
        }
    }

    /** A count for a badge: 12345 gives "1.2万". */
    public static CharSequence formatCount(int count) {
        if (count < 10000) return String.valueOf(count);
        // Integer division first truncates to thousands, then divides by 10: 12345/1000 = 12 and
        // 12/10f = 1.2. 19999 gives 1.9, so the value never rounds up.
        return (count / 1000) / 10f + "万";
    }

    /** A byte count: "512B", "12.5K", "3.2M". */
    public static String formatSize(long size) {
        if (size < 1024) return size + "B";
        // Rounds to one decimal: 12800 bytes gives 12800*10/1024 = 125, so "12.5K".
        if (size < 1024 * 1024) return Math.round(size * 10 / 1024f) / 10f + "K";
        return Math.round(size * 10 / (1024f * 1024f)) / 10f + "M";
    }

    /** Starts the installed app packageName; false when it is not installed. */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return false;
        // NEW_TASK is required when context is not an activity; without it, startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Hides the soft keyboard. */
    public static void hideSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    /** PNG bytes of the bitmap, recycling it afterwards when recycle is set. */
    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The quality argument is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling comes after compress because the pixels are already encoded into out; the
        // bitmap can't be used afterwards.
        if (recycle) bitmap.recycle();
        return out.toByteArray();
    }
}
