/*
 * Applies loaded menu data to the fragment: the header image and menu items on every run, plus
 * bindInfo for non-silent loads.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.model.MenuData;

class MenuDataRunnable implements Runnable
{
  private final MenuData result;
  private final boolean silent;
  final MenuDataListener owner;
  
  MenuDataRunnable(MenuDataListener menuDataListener, MenuData result, boolean silent)
  {
	this.owner = menuDataListener;
    this.result = result;
    this.silent = silent;
  }

  public void run()
  {
    // A fragment no longer attached to an activity is skipped, so a late result does not touch a
    // detached fragment.
    if (this.owner.fragment.getActivity() == null) {
      return;
    }
    this.owner.fragment.loadHeaderImage(this.result.headerImage);
    this.owner.fragment.setItems(this.result.menuData);
    // Only when silent is false does the whole result also go to bindInfo.
    if (!this.silent)
    {
      this.owner.fragment.bindInfo(this.result);
      return;
    }
  }
}
