/*
 * Takes a page of pictures for PicListAdapter: success posts a PicLoadRunnable to the adapter's
 * handler, while an error clears the loading flag at once so a later scroll can retry.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.DataListener;

import java.util.ArrayList;

class PicLoadCallback
  implements DataListener
{
  final PicListAdapter adapter;
  
  PicLoadCallback(PicListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onStart()
  {
  }
  
  @Override
  public void onError(int code)
  {
    adapter.loading = false;
  }
  
  @Override
  public void onSuccess(ArrayList list, int total, boolean more)
  {
    adapter.handler.post(new PicLoadRunnable(this, list));
  }
}
