/*
 * Applies a picture selection in a feed row on the adapter's handler thread: it records the index
 * in selectedIndexes and shows that picture's description.
 */
package com.valtatix.tubar.views2;

import android.widget.TextView;

import com.valtatix.tubar.model.ImageItem;

import java.util.ArrayList;

class ItemSelectRunnable
  implements Runnable
{
  final ItemSelectListener listener;
  private final ArrayList list;
  private final int index;
  private final int position;
  private final TextView textView;
  
  ItemSelectRunnable(ItemSelectListener listener, ArrayList list, int index, int position, TextView textView)
  {
    this.listener = listener;
    this.list = list;
    this.index = index;
    this.position = position;
    this.textView = textView;
  }
  
  @Override
  public void run()
  {
    // A null or empty list, or an index outside it, is ignored, so the stored selection and
    // caption stay as they were.
    if ((list != null) && (list.size() > 0) && (index < list.size()) && (index >= 0))
    {
      listener.adapter.selectedIndexes.put(position, index);
      ImageItem image = (ImageItem)list.get(index);
      if (image != null)
      {
        textView.setText(image.description);
      }
    }
  }
}
