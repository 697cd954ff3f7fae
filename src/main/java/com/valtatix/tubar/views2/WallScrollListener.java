/*
 * Scroll listener for the feed list that drives two switches on FeedAdapter. Any scroll callback
 * turns ad show logging back on, and image loading is paused during a fling and resumed in any
 * other scroll state.
 */
package com.valtatix.tubar.views2;

import android.widget.AbsListView;

import com.valtatix.tubar.manager.cache.ImageLoader;

class WallScrollListener
  implements AbsListView.OnScrollListener
{
  final WallView wall;
  
  WallScrollListener(WallView wall)
  {
    this.wall = wall;
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisiblePosition, int visibleItemCount, int totalItemCount)
  {
    // This undoes the false that setItems and appendItems leave in reportEvents, so ads drawn
    // after scrolling are logged as shown.
    if (wall.feedAdapter != null) {
      wall.feedAdapter.setReportEvents(true);
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView absListView, int scrollState)
  {
    // 快速滑动时暂停图片加载
    if (scrollState == SCROLL_STATE_FLING)
    {
      if (wall.feedAdapter != null)
      {
        ImageLoader imageLoader = wall.feedAdapter.getImageLoader();
        if (imageLoader != null) {
          imageLoader.setPaused(true);
        }
      }
    }
	else
	{
		
		if (wall.feedAdapter != null)
		{

			ImageLoader imageLoader = wall.feedAdapter.getImageLoader();
			if (imageLoader != null)
			{

				imageLoader.setPaused(false);
			}
		}

	}
  }
}
