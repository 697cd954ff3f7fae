/*
 * Plays a GIF from a file path on an ImageView. From Android P on, ImageDecoder yields an
 * AnimatedImageDrawable that the platform animates, and its end callback reports completion.
 * Before P, onDraw draws a Movie at the time elapsed since play(). It redraws every animation
 * frame and reports progress. Call setGifPath, then play; setPlayListener may come before or after
 * play, and release stops playback and drops the listener and file.
 */
package com.valtatix.tubar.common.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

/**
 * Plays a GIF file, scaled to cover the view (through AnimatedImageDrawable where the platform has
 * it, else Movie). After the number of loops given to setPlayListener it stops on the last frame
 * and reports STATE_FINISHED; a file that cannot be read reports it at once on play().
 */
public class GifView extends ImageView {
    public static final int STATE_FINISHED = 1;

    private Movie movie;
    private AnimatedImageDrawable animated;
    private long start;
    private boolean playing;
    private GifPlayListener listener;
    private int loops;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie is drawn in software, so before P the view gets a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifPath(String path) {
        movie = null;
        animated = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable d = ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(path)));
                if (d instanceof AnimatedImageDrawable) {
                    animated = (AnimatedImageDrawable) d;
                    animated.registerAnimationCallback(new Animatable2.AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            finish();
                        }
                    });
                }
            } catch (Exception e) {
                // Animation stays null for a file that cannot be decoded or is not animated.
                // setImageDrawable(null) then clears the image and play reports the end.
                animated = null;
            }
            setImageDrawable(animated);
        } else {
            movie = Movie.decodeFile(path);
        }
        requestLayout();
        invalidate();
    }

    public void play() {
        start = SystemClock.uptimeMillis();
        playing = true;
        if (animated != null) {
            // The repeat count excludes the first play, so 3 loops give 2 repeats; 0 loops repeat
            // forever.
            animated.setRepeatCount(loops > 0 ? loops - 1 : AnimatedImageDrawable.REPEAT_INFINITE);
            animated.start();
        } else if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            // nothing to show: the GIF is over (posted, so a listener set right after play hears it)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
        invalidate();
    }

    public void release() {
        playing = false;
        if (animated != null) animated.stop();
        animated = null;
        movie = null;
        listener = null;
    }

    /** listener hears the end after loops plays (0: never) and, with Movie, the progress. */
    public void setPlayListener(GifPlayListener listener, int loops) {
        this.listener = listener;
        this.loops = loops;
        if (animated != null) {
            animated.setRepeatCount(loops > 0 ? loops - 1 : AnimatedImageDrawable.REPEAT_INFINITE);
        }
    }

    private void finish() {
        // Ensures the end is reported once per play() and never after release.
        if (!playing) return;
        playing = false;
        GifPlayListener l = listener;
        if (l != null) l.onStateChanged(STATE_FINISHED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Movie movie = this.movie;
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        // At least 1 ms, so the modulo and division below never divide by zero when a GIF reports
        // a duration of 0.
        int duration = Math.max(movie.duration(), 1);
        long elapsed = playing ? SystemClock.uptimeMillis() - start : 0;
        // With 2 loops of 500 ms, playback ends at 1000 ms elapsed and holds the last frame, at
        // time 499.
        boolean ended = loops > 0 && elapsed >= (long) duration * loops;
        movie.setTime(ended ? duration - 1 : (int) (elapsed % duration));
        // The larger of the two scales covers the whole view and crops the overflow; the
        // translation keeps the picture centred.
        float scale = Math.max((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!playing) return;
        if (ended) {
            finish();
        } else {
            // Progress within the current loop: 250 ms into a 1000 ms loop gives 25.
            if (listener != null) listener.onProgress((int) (elapsed % duration * 100 / duration));
            postInvalidateOnAnimation();
        }
    }
}
