/*
 * Wraps one scrolling child between a header placed above the top edge and a footer below the
 * bottom edge. It reveals them by scrolling this view itself. A drag is taken only when the child
 * cannot scroll further that way and a matching listener is set. The drag scrolls by half the
 * finger travel; letting go past the bar's height starts a refresh or a load, otherwise the view
 * springs back. Each bar then stays REFRESHING until its complete method is called.
 */
package com.valtatix.tubar.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A vertical container around one scrolling child (list, grid or scroll view) with a header above
 * it and a footer below it. Pulling down at the top of the child and letting go past the header
 * height refreshes (OnHeaderRefreshListener); pulling up at its bottom loads more (LoadMoreListener)
 * while there is more. The screen ends each with onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * States of each bar: idle, pulled short of its height, pulled past it, and refreshing.
     */
    private static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private LinearLayout header, footer;
    private TextView headerText, headerTime, footerText;
    private ProgressBar headerBar, footerBar;
    /**
     * dragging is 1 for a header pull, -1 for a footer pull and 0 when no pull is under way.
     */
    private int headerState = IDLE, footerState = IDLE, dragging;
    /**
     * Becomes false when a footer load reports no more data; footer pulls are then ignored until
     * onHeaderRefreshComplete.
     */
    private boolean hasMore = true;
    private float startY;
    private final int touchSlop;
    private OnHeaderRefreshListener headerListener;
    private LoadMoreListener footerListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        // The bars are built after inflation so the child from the layout ends up between them:
        // the header at index 0 and the footer appended last.
        super.onFinishInflate();
        header = bar();
        headerBar = (ProgressBar) header.getChildAt(0);
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        headerText = new TextView(getContext());
        headerTime = new TextView(getContext());
        headerTime.setVisibility(GONE);
        texts.addView(headerText);
        texts.addView(headerTime);
        header.addView(texts);
        addView(header, 0);
        footer = bar();
        footerBar = (ProgressBar) footer.getChildAt(0);
        footerText = new TextView(getContext());
        footer.addView(footerText);
        addView(footer);
        updateHeader(IDLE);
        updateFooter(IDLE);
    }

    private LinearLayout bar() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels for the bar padding.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        progress.setPadding(0, 0, pad, 0);
        bar.addView(progress);
        return bar;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // After the normal pass, the content child gets this view's full size exactly. The bars
        // are measured at their natural height, which the pull thresholds use.
        super.onMeasure(widthSpec, heightSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean bar = child == header || child == footer;
            child.measure(width, bar ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                // The header lies just above the visible area and the footer just below it, so
                // only scrolling brings them in. A negative scrollY shows the header.
                child.layout(0, -child.getMeasuredHeight(), width, 0);
            } else if (child == footer) {
                child.layout(0, height, width, height + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, width, height);
            }
        }
        // A relayout during a header refresh keeps the header in view.
        if (headerState == REFRESHING) scrollTo(0, -header.getMeasuredHeight());
    }

    /**
     * The first visible child other than the bars; its scroll position decides whether a pull may
     * begin.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer && child.getVisibility() == VISIBLE) return child;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No new pull starts while either bar is refreshing.
        if (headerState == REFRESHING || footerState == REFRESHING) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                break;
            default:
                dragging = 0;
        }
        return dragging != 0;
    }

    private void checkDrag(MotionEvent ev) {
        float dy = ev.getY() - startY;
        View content = content();
        // A pull down past the slop counts only when the child is at its top or there is no child.
        // A pull up counts only at the child's bottom, with a footer listener set and hasMore
        // true.
        if (dy > touchSlop && headerListener != null && (content == null || !content.canScrollVertically(-1))) {
            dragging = 1;
        } else if (dy < -touchSlop && footerListener != null && hasMore
                && (content == null || !content.canScrollVertically(1))) {
            dragging = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) {
            // No child took the touch: watch it here.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) startY = ev.getY();
            if (ev.getAction() == MotionEvent.ACTION_MOVE && !isRefreshing()) checkDrag(ev);
            // The touch is consumed even without a pull, so the rest of the gesture keeps arriving
            // here.
            if (dragging == 0) return true;
        }
        // Half the finger travel, so the bar moves at half speed: a 120 px drag scrolls 60 px.
        int distance = (int) ((ev.getY() - startY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging > 0) {
                    // Dragging back above the start is clamped at 0, so a header pull never
                    // reveals the footer.
                    scrollTo(0, -Math.max(0, distance));
                    // RELEASE once the header is fully shown; a header 80 px tall needs a 160 px
                    // drag.
                    updateHeader(-getScrollY() >= header.getHeight() ? RELEASE : PULL);
                } else {
                    scrollTo(0, Math.max(0, -distance));
                    updateFooter(getScrollY() >= footer.getHeight() ? RELEASE : PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging > 0 && headerState == RELEASE) {
                    startRefresh();
                } else if (dragging < 0 && footerState == RELEASE) {
                    // The footer stays shown while the load runs.
                    scrollTo(0, footer.getHeight());
                    updateFooter(REFRESHING);
                    footerListener.onLoadMore(this);
                } else {
                    scrollTo(0, 0);
                    updateHeader(IDLE);
                    updateFooter(IDLE);
                }
                dragging = 0;
                return true;
        }
        return true;
    }

    /** Shows the header refreshing and tells the header listener. */
    public void startRefresh() {
        // The screen may also call this to show a refresh without a pull. If the header has not
        // been laid out yet its height is 0 and no scroll happens here; onLayout brings the header
        // in instead.
        updateHeader(REFRESHING);
        if (header.getHeight() > 0) scrollTo(0, -header.getHeight());
        if (headerListener != null) headerListener.onHeaderRefresh(this);
    }

    public boolean isRefreshing() {
        return headerState == REFRESHING || footerState == REFRESHING;
    }

    /** Ends a header refresh; the first page is new, so loading more is possible again. */
    public void onHeaderRefreshComplete() {
        // hasMore is reset before updateFooter so the footer text leaves its no-more wording.
        hasMore = true;
        updateHeader(IDLE);
        if (footerState != REFRESHING) updateFooter(IDLE);
        // A load that is still running keeps the footer shown and its state untouched.
        if (footerState != REFRESHING) scrollTo(0, 0);
    }

    /** Ends a footer load; hasMore false turns loading more off until the next refresh. */
    public void onFooterRefreshComplete(boolean hasMore) {
        this.hasMore = hasMore;
        updateFooter(IDLE);
        // A running header refresh keeps the header shown.
        if (headerState != REFRESHING) scrollTo(0, 0);
    }

    /** Shown in the header as the time of the last refresh. */
    public void setLastRefreshTime(long time) {
        // time is in milliseconds since the epoch, shown as month-day and hour:minute; 0 or less
        // hides the line.
        headerTime.setText("最后更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
        headerTime.setVisibility(time > 0 ? VISIBLE : GONE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(LoadMoreListener listener) {
        footerListener = listener;
    }

    private void updateHeader(int state) {
        headerState = state;
        headerBar.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        headerText.setText(state == REFRESHING ? "正在刷新…" : state == RELEASE ? "松开即可刷新" : "下拉可以刷新");
    }

    private void updateFooter(int state) {
        footerState = state;
        footerBar.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        // When hasMore is false, the no-more text wins over every state.
        footerText.setText(!hasMore ? "没有更多了" : state == REFRESHING ? "正在加载…"
                : state == RELEASE ? "松开即可加载更多" : "上拉加载更多");
    }
}
