/*
 * Installs a loaded list into ImageListFragment. Unless the fragment is detached or the list is
 * null, it stores the list, appends a null entry, and passes the list to the fragment's adapter.
 */
package com.valtatix.tubar.views2;

import java.util.ArrayList;

class SetListDataRunnable implements Runnable
{
  private final ArrayList list;
  final ImageListFragment owner;

  SetListDataRunnable(ImageListFragment fragment, ArrayList list)
  {
    this.owner = fragment;
    this.list = list;
  }

  public void run()
  {
    if ((this.owner.getActivity() == null) || (this.list == null))
    {
      return;
    }
    // The list itself is stored and changed, not a copy, so the caller's list also gains the
    // entry.
    this.owner.imageList = this.list;
    // trailing null entry as end-of-list marker
    this.owner.imageList.add(null);
    this.owner.adapter.setItems(this.owner.imageList);
  }
}
