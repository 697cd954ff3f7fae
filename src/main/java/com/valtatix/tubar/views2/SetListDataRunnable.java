package com.valtatix.tubar.views2;

import java.util.ArrayList;

/**
 * Installs a freshly loaded list into the fragment's adapter.
 */
class SetListDataRunnable implements Runnable
{
  private final ArrayList list;
  final ImageListFragment owner;

  SetListDataRunnable(ImageListFragment paramImageListFragment, ArrayList paramArrayList)
  {
    this.owner = paramImageListFragment;
    this.list = paramArrayList;
  }

  public void run()
  {
    // Skips when the fragment is detached or no list arrived.
    if ((this.owner.fragment.getActivity() == null) || (this.list == null))
    {
      return;
    }
    // The list is assigned, not copied, so the marker appended below also lands in the caller's
    // list.
    this.owner.fragment.imageList = this.list;
    // trailing null entry as end-of-list marker
    this.owner.fragment.imageList.add(null);
    this.owner.fragment.adapter.setItems(this.owner.fragment.imageList);
  }
}
