/*
 * Starts paging for one row's picture strip as it scrolls and tracks the furthest index reached.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.common.ScrollCallback;

class PicScrollListener
  implements ScrollCallback
{
  final PicListAdapter adapter;
  private final int position;
  
  PicScrollListener(PicListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onScrolledTo(int current)
  {
		int maxPosition = 0;
		if (adapter.maxPositions.indexOfKey(position) >= 0) {
			maxPosition = adapter.maxPositions.get(position);
		}

		// 接近末尾时加载更多
		if (maxPosition == adapter.picList.size() - 2 && !adapter.loading) {
			adapter.loadMore();
		}

		// The furthest index is updated after the check, so with 18 pictures the scroll that first
		// reaches 16 records it and the next callback starts loadMore.
		if (current > maxPosition) {
			maxPosition = Math.max(maxPosition, current);
			adapter.maxPositions.put(position, maxPosition);
		}
	}
}
