package com.valtatix.tubar.common.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays a GIF file, scaled to cover the view. After the number of loops given to setPlayListener
 * it stops on the last frame and reports STATE_FINISHED.
 */
public class GifView extends ImageView {
    public static final int STATE_FINISHED = 1;

    private Movie movie;
    private long start;
    private boolean playing;
    private GifPlayListener listener;
    private int loops;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifPath(String path) {
        movie = Movie.decodeFile(path);
        requestLayout();
        invalidate();
    }

    public void play() {
        start = SystemClock.uptimeMillis();
        playing = true;
        invalidate();
    }

    public void release() {
        playing = false;
        movie = null;
        listener = null;
    }

    /** listener hears the progress and, after loops plays (0: never), the end. */
    public void setPlayListener(GifPlayListener listener, int loops) {
        this.listener = listener;
        this.loops = loops;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Movie movie = this.movie;
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        int duration = Math.max(movie.duration(), 1);
        long elapsed = playing ? SystemClock.uptimeMillis() - start : 0;
        boolean ended = loops > 0 && elapsed >= (long) duration * loops;
        movie.setTime(ended ? duration - 1 : (int) (elapsed % duration));
        float scale = Math.max((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!playing) return;
        GifPlayListener l = listener;
        if (ended) {
            playing = false;
            if (l != null) l.onStateChanged(STATE_FINISHED);
        } else {
            if (l != null) l.onProgress((int) (elapsed % duration * 100 / duration));
            postInvalidateOnAnimation();
        }
    }
}
