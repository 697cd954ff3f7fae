/*
 * Draws a copy of the current section header over a ListView after the rows are drawn. Each draw
 * walks back from the first visible row to the nearest header row. It binds that header into one
 * reused view, only when the section or the data changed. It draws the view at the top, shifted up
 * while the next header row is closer than its height.
 */
package com.valtatix.tubar.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header row of the section at the top pinned over the list; the next
 * header pushes it up. Header rows are the view types its PinnedSectionAdapter marks as pinned.
 */
public class PinnedSectionListView extends ListView {
    private View pinned;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Positions outside the adapter never count as sections, which keeps both walks in range.
     */
    private boolean isSection(ListAdapter adapter, int position) {
        return position >= 0 && position < adapter.getCount()
                && ((PinnedSectionAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    /** New data: the pinned header is bound again, its title may have changed. */
    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        pinnedPosition = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        // List header views wrap the adapter. Positions here belong to the wrapped adapter, which
        // is why the header count is subtracted below.
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        if (!(adapter instanceof PinnedSectionAdapter) || getChildCount() == 0) return;
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = first;
        while (section >= 0 && !isSection(adapter, section)) section--;
        // Nothing is pinned above the first section, nor while the section's own row still sits
        // fully at the top.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) return;
        if (pinned == null || section != pinnedPosition) {
            // The previous pinned view is passed as convertView, so one view is reused for every
            // section.
            pinned = adapter.getView(section, pinned, this);
            pinnedPosition = section;
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinned.layout(0, 0, width, pinned.getMeasuredHeight());
        }
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (isSection(adapter, first + i)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                // The next header pushes the pinned one up: a header at 20 px with a pinned view
                // 50 px tall gives an offset of -30.
                if (top < pinned.getHeight()) offset = top - pinned.getHeight();
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinned.draw(canvas);
        canvas.restore();
    }
}
