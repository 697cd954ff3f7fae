/*
 * Merges one page of news entries into TuBaNewsActivity on the handler thread. With loadMore set,
 * entries are appended and the footer refresh is closed, reporting true only when the page had
 * entries. Without it, entries are prepended and the header refresh is closed. After a non-empty
 * page, firstEntry and lastEntry are reset from the two ends of items, where they anchor the next
 * pull-down and pull-up requests, and the list is handed to the adapter again so it redraws.
 */
package com.valtatix.tubar.views2;

import java.util.ArrayList;

import com.valtatix.tubar.model.NewsEntry;

class NewsDataUpdater implements Runnable {
    final NewsDataCallback callback;
    private final ArrayList list;
    private final boolean hasMore;

    NewsDataUpdater(NewsDataCallback callback, ArrayList list, boolean hasMore) {
        this.callback = callback;
        this.list = list;
        this.hasMore = hasMore;
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public void run() {

        if (callback.loadMore) {
            // Older entries are appended at the end
            if (list != null && list.size() > 0) {
                for (NewsEntry item : (ArrayList<NewsEntry>) list) {
                    // addEntry runs for each item before the page is merged into items.
                    callback.activity.addEntry(item);
                }
                callback.activity.items.addAll(list);
                // Example: items [A,B] plus page [C,D] gives [A,B,C,D], so lastEntry becomes D and
                // firstEntry stays A.
                callback.activity.lastEntry = (NewsEntry) callback.activity.items.get(callback.activity.items.size() - 1);
                callback.activity.firstEntry = (NewsEntry) callback.activity.items.get(0);
                callback.activity.adapter.setItems(callback.activity.items);
                callback.activity.pullView.onFooterRefreshComplete(true);
            } else {
                callback.activity.pullView.onFooterRefreshComplete(false);
            }
            // State 2 is set whenever hasMore is false, even after an empty page. The header path
            // never changes state.
            if (!hasMore) {
                callback.activity.updateState(2);
            }
        } else {
            // Newer entries are inserted at the top
            if (list != null && list.size() > 0) {
                for (NewsEntry item : (ArrayList<NewsEntry>) list) {
                    callback.activity.addEntry(item);
                }
                // Example: items [C,D] and page [A,B] give [A,B,C,D]. The page keeps its own order
                // at the top, and firstEntry becomes A.
                callback.activity.items.addAll(0, list);
                callback.activity.lastEntry = (NewsEntry) callback.activity.items.get(callback.activity.items.size() - 1);
                callback.activity.firstEntry = (NewsEntry) callback.activity.items.get(0);
                callback.activity.adapter.setItems(callback.activity.items);
            }

            callback.activity.pullView.onHeaderRefreshComplete();
        }

    }
}
