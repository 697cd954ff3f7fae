/*
 * Shows adapter items in a row and scrolls them sideways by a pixel offset. Touches go to a
 * GestureDetector: drags add to nextX, flings drive a Scroller, and each change requests a layout.
 * onLayout then clamps nextX to 0..maxX and recycles children that left the view. It adds children
 * on both sides from the adapter, places them and reports to the callbacks. Children cover adapter
 * positions leftIndex+1 to rightIndex-1.
 */
package com.valtatix.tubar.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * An AdapterView laying its items out left to right, scrolled by dragging and flinging. Items
 * leaving the screen are recycled. It reports its offset and centre item to a PositionCallback and
 * its last shown item to a ScrollCallback.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * leftIndex -1 and rightIndex 0 mean there are no children, so the first fill starts at
     * position 0.
     */
    private int leftIndex = -1, rightIndex = 0;
    /**
     * currentX is the offset of the last layout and nextX the offset asked for. displayOffset is
     * the x of the first child's left edge. maxX stays Integer.MAX_VALUE until the last item has
     * been laid out.
     */
    private int currentX, nextX, maxX = Integer.MAX_VALUE, displayOffset;
    /**
     * These are the last values handed to the callbacks, so each callback fires only on a change;
     * -1 forces the next report.
     */
    private int reportedOffset = -1, reportedCentre = -1, reportedLast = -1;
    private final Scroller scroller;
    private final GestureDetector gestures;
    /**
     * Views that dropped off either end, given back to the adapter as convertView.
     */
    private final LinkedList<View> recycled = new LinkedList<View>();
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;
    private PositionCallback positionCallback;
    private ScrollCallback scrollCallback;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            maxX = Integer.MAX_VALUE;
            // Keeps the scroll position across a data change. reset drops every child and zeroes
            // the offsets, then nextX is restored so the next layout refills around the old
            // offset.
            int x = currentX;
            reset();
            nextX = x;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data starts over from offset 0.
            reset();
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is positive when the finger moves left, which raises the offset and moves the
                // content left.
                nextX += (int) dx;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated because a leftward fling has a negative vx but must
                // raise the offset. The fling is bounded to 0..maxX, and onLayout follows the
                // scroller.
                scroller.fling(nextX, 0, (int) -vx, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }
        });
    }

    private void reset() {
        leftIndex = -1;
        rightIndex = 0;
        currentX = nextX = displayOffset = 0;
        maxX = Integer.MAX_VALUE;
        reportedOffset = reportedCentre = reportedLast = -1;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one. Recycled views came from the old
        // adapter, so they are discarded.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        recycled.clear();
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // There is no selection; the centre item is reported through PositionCallback instead.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setPositionCallback(PositionCallback callback) {
        positionCallback = callback;
        // Clearing the reported values makes the new callback hear the current offset and centre
        // on the next layout.
        reportedOffset = reportedCentre = -1;
    }

    public void setScrollCallback(ScrollCallback callback) {
        scrollCallback = callback;
        reportedLast = -1;
    }

    /** Scrolls to a pixel offset reported earlier through PositionCallback.onOffsetChanged. */
    public void scrollToOffset(int offset) {
        // Stops any fling so it does not overwrite the requested offset in onLayout.
        scroller.forceFinished(true);
        nextX = offset;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) return;
        // While a fling runs, its current position replaces nextX.
        if (scroller.computeScrollOffset()) nextX = scroller.getCurrX();
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far children move in this pass. For example, currentX 100 and nextX 130 give
        // dx -30, shifting everything 30 px left.
        int dx = currentX - nextX;
        // drop the children scrolled out of sight
        while (getChildCount() > 0 && getChildAt(0).getRight() + dx <= 0) {
            displayOffset += getChildAt(0).getMeasuredWidth();
            recycled.offer(getChildAt(0));
            removeViewInLayout(getChildAt(0));
            leftIndex++;
        }
        // A child also goes once its left edge would be at or past the right edge; rightIndex
        // steps back so that position is fetched again later.
        while (getChildCount() > 0 && getChildAt(getChildCount() - 1).getLeft() + dx >= getWidth()) {
            recycled.offer(getChildAt(getChildCount() - 1));
            removeViewInLayout(getChildAt(getChildCount() - 1));
            rightIndex--;
        }
        // fill the gaps on both sides
        int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : displayOffset;
        while (edge + dx < getWidth() && rightIndex < adapter.getCount()) {
            View child = obtain(rightIndex, -1);
            edge += child.getMeasuredWidth();
            // Laying out the last item fixes maxX: the offset at which its right edge meets the
            // view's right edge. For example, currentX 0, edge 1300 and width 480 give 820. It is
            // 0 when all items fit.
            if (rightIndex == adapter.getCount() - 1) maxX = Math.max(0, currentX + edge - getWidth());
            rightIndex++;
        }
        if (nextX > maxX) {
            // the end turned out nearer than the requested offset
            nextX = maxX;
            dx = currentX - nextX;
        }
        // Filling to the left inserts children at index 0. displayOffset moves left by each new
        // child's width so placement starts from the new first child.
        edge = getChildCount() > 0 ? getChildAt(0).getLeft() : displayOffset;
        while (edge + dx > 0 && leftIndex >= 0) {
            View child = obtain(leftIndex, 0);
            edge -= child.getMeasuredWidth();
            displayOffset -= child.getMeasuredWidth();
            leftIndex--;
        }
        // place them
        if (getChildCount() > 0) {
            // Children are placed left to right from the shifted displayOffset, each at the
            // previous child's right edge, with their tops at 0.
            displayOffset += dx;
            int x = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
                x += child.getMeasuredWidth();
            }
        }
        currentX = nextX;
        report();
        // While the scroller runs, each layout posts the next one, which animates the fling.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * Gets the view for position from the adapter, reusing a recycled view when one exists. It
     * adds the view at index (-1 appends, 0 puts it first) without a layout request, then measures
     * it against the list's size.
     */
    private View obtain(int position, int index) {
        View child = adapter.getView(position, recycled.poll(), this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addViewInLayout(child, index, params, true);
        child.measure(spec(params.width, getWidth()), spec(params.height, getHeight()));
        return child;
    }

    /**
     * A fixed size is measured exactly, MATCH_PARENT exactly at the list's size, and WRAP_CONTENT
     * at most the list's size.
     */
    private static int spec(int size, int max) {
        if (size >= 0) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(max, size == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    private void report() {
        if (getChildCount() == 0) return;
        if (positionCallback != null && currentX != reportedOffset) {
            reportedOffset = currentX;
            positionCallback.onOffsetChanged(currentX);
        }
        // The centre item is the first child whose right edge passes the middle of the view. For
        // example, width 480 with children 200 wide from x 0 gives the second child, whose right
        // edge 400 is past 240.
        int centre = leftIndex + 1;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getRight() > getWidth() / 2) {
                centre = leftIndex + 1 + i;
                break;
            }
        }
        if (positionCallback != null && centre != reportedCentre) {
            reportedCentre = centre;
            positionCallback.onItemSelected(centre);
        }
        // rightIndex - 1 is the last adapter position that currently has a child.
        if (scrollCallback != null && rightIndex - 1 != reportedLast) {
            reportedLast = rightIndex - 1;
            scrollCallback.onScrolledTo(reportedLast);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The list takes the touch only after it moves sideways past the touch slop and more than
        // vertically. It then stops the parent from intercepting. The down event is fed to the
        // detector here so onScroll and onFling have their starting event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                gestures.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Ending the gesture clears dragging so the next gesture is judged afresh in
        // onInterceptTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return gestures.onTouchEvent(ev);
    }
}
