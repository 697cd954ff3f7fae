/*
 * PositionChangeListener posts this when the banner selection changes. For an index inside the
 * posts list, it saves the index in textPositions for the row and shows that post's description.
 * Empty lists, null lists and out-of-range indexes change nothing.
 */
package com.valtatix.tubar.views3;

import android.widget.TextView;

import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

class UpdateIndexTextTask implements Runnable {
    final PositionChangeListener listener;
    private final ArrayList posts;
    private final int index;
    private final int position;
    private final TextView indexView;

    UpdateIndexTextTask(PositionChangeListener listener, ArrayList posts, int index, int position, TextView indexView) {
        this.listener = listener;
        this.posts = posts;
        this.index = index;
        this.position = position;
        this.indexView = indexView;
    }

    @Override
    public void run() {
        if (posts != null && posts.size() > 0) {
            if (index < posts.size() && index >= 0) {
                // The index is saved even when the post is null, so getView later reads this index
                // for the row.
                listener.adapter.textPositions.put(position, index);
                ImageItem post = (ImageItem) posts.get(index);
                if (post != null)
                    indexView.setText(post.description);
            }
        }
    }
}
