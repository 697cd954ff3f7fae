/*
 * Shows its drawable through a matrix built from three parts: base fits the drawable into the
 * view, zoom holds the user's scale and pan, and shown is base followed by zoom, then shifted so
 * the picture stays in view. Gestures change only zoom and scale, and apply rebuilds shown after
 * every change. A new drawable or a new view size calls fit, which resets the zoom.
 * GalleryViewPager reads isZoomed and canPan to decide whether a swipe pans the picture or turns
 * the page.
 */
package com.valtatix.tubar.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture to the view and lets it be zoomed (pinch or double tap, 1x to
 * 4x) and panned. A single tap is a click.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final Matrix base = new Matrix();
	private final Matrix zoom = new Matrix();
	private final Matrix shown = new Matrix();
	/**
	 * Current zoom factor relative to the fitted size, kept between 1 and MAX_SCALE by zoomBy.
	 */
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// When zoomed in, the factor 1/scale brings the scale back to 1 and resets it; at
				// 1 it doubles, about the tapped point.
				zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// At scale 1 the picture is fitted and centred, so drags are ignored.
				if (scale > 1f) {
					zoom.postTranslate(-dx, -dy);
					apply();
				}
				return true;
			}
		});
	}

	public boolean isZoomed() {
		// The small margin keeps a scale that float rounding leaves just above 1 from counting as
		// a zoom.
		return scale > 1.01f;
	}

	/**
	 * Whether the zoomed picture can still move in the given direction (>0: content to the right).
	 */
	public boolean canPan(int direction) {
		RectF r = shownRect();
		if (r == null) {
			return false;
		}
		// The 1-pixel slack stops an edge that is flush with the view from counting as room to
		// pan.
		return direction > 0 ? r.right > getWidth() + 1 : r.left < -1;
	}

	private RectF shownRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		shown.mapRect(r);
		return r;
	}

	private void zoomBy(float factor, float x, float y) {
		// The wanted scale is clamped and the factor is recomputed from it: at scale 3, a factor
		// of 2 asks for 6, which is clamped to 4, so the matrix is scaled by 4/3.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		factor = target / scale;
		scale = target;
		zoom.postScale(factor, factor, x, y);
		if (scale <= 1f) {
			// Back at 1x the zoom matrix is reset outright, so leftover pan or rounding can't
			// leave the picture off centre.
			zoom.reset();
		}
		apply();
	}

	private void apply() {
		shown.set(base);
		shown.postConcat(zoom);
		RectF r = shownRect();
		if (r != null) {
			// keep the picture on screen: centred when smaller than the view, edges clamped
			float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
					: r.left > 0 ? -r.left : r.right < getWidth() ? getWidth() - r.right : 0;
			float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
					: r.top > 0 ? -r.top : r.bottom < getHeight() ? getHeight() - r.bottom : 0;
			// The correction goes into zoom as well as shown, so the next gesture starts from the
			// corrected position; for example, an 800-pixel-wide picture at left 0 in a 1080-pixel
			// view moves by 140 to centre.
			zoom.postTranslate(dx, dy);
			shown.postTranslate(dx, dy);
		}
		setImageMatrix(shown);
	}

	private void fit() {
		Drawable d = getDrawable();
		base.reset();
		zoom.reset();
		scale = 1f;
		// Until the drawable has a size and the view has been laid out, base stays the identity
		// and the picture is drawn unscaled.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
			base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor can call setImageDrawable before this class's fields are
		// initialised, while base is still null.
		if (base != null) {
			fit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Tap, double-tap and drag detection is skipped during a pinch, so a two-finger gesture is
		// not also read as a scroll.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Always consuming the event keeps the rest of the gesture coming to this view.
		return true;
	}
}
