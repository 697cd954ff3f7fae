// Stand-in for the legacy AdMob banner view: a plain View that shows a solid coloured banner once
// an ad is requested; no ad network is contacted.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    /** Colour shown by a loaded banner. */
    public static final int BANNER_COLOR = Color.rgb(0x33, 0x99, 0xcc);

    final g size;

    public AdView(Activity activity, g size, String adUnitId) {
        super(activity);
        this.size = size;
    }

    /** Loads an ad: the banner turns to its solid colour. */
    public void a(d request) {
        setBackgroundColor(BANNER_COLOR);
    }

    /** Destroys the banner. */
    public void a() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec),
                resolveSize((int) (size.height * density), heightMeasureSpec));
    }
}
