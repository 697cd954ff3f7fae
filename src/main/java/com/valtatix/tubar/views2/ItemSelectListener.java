/*
 * Takes position events from one row's picture strip. An offset is stored straight into the
 * adapter's scrollOffsets for that row. A selected index is posted as an ItemSelectRunnable so the
 * caption changes on the adapter's handler thread.
 */
package com.valtatix.tubar.views2;

import android.widget.TextView;

import com.valtatix.tubar.common.PositionCallback;

import java.util.ArrayList;

class ItemSelectListener
  implements PositionCallback
{
  final FeedAdapter adapter;
  private final int position;
  private final ArrayList list;
  private final TextView textView;
  
  ItemSelectListener(FeedAdapter adapter, int position, ArrayList list, TextView textView)
  {
    this.adapter = adapter;
    this.position = position;
    this.list = list;
    this.textView = textView;
  }
  
  @Override
  public void onOffsetChanged(int index)
  {
    adapter.scrollOffsets.put(position, index);
  }
  
  @Override
  public void onItemSelected(int index)
  {
    adapter.handler.post(new ItemSelectRunnable(this, list, index, position, textView));
  }
}
