/*
 * Appends a loaded page on the adapter's handler thread and only then clears loading, so no new
 * request starts before the page is in the list.
 */
package com.valtatix.tubar.views2;

import java.util.ArrayList;

class PicLoadRunnable
  implements Runnable
{
  final PicLoadCallback callback;
  private final ArrayList list;
  
  PicLoadRunnable(PicLoadCallback callback, ArrayList list)
  {
    this.callback = callback;
    this.list = list;
  }
  
  @Override
  public void run()
  {
		callback.adapter.addPics(list);
		callback.adapter.loading = false;
  }
}
