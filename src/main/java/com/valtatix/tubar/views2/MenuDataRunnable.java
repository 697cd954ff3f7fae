package com.valtatix.tubar.views2;

import com.valtatix.tubar.model.MenuData;

class MenuDataRunnable implements Runnable
{
  private final MenuData message;
  private final boolean silent;
  final MenuDataListener owner;
  
  MenuDataRunnable(MenuDataListener menuDataListener, MenuData paramPageResult, boolean paramBoolean)
  {
	this.owner = menuDataListener;
    this.message = paramPageResult;
    this.silent = paramBoolean;
  }

  public void run()
  {
    // Results that arrive after the fragment detached are dropped.
    if (this.owner.fragment.getActivity() == null) {
      return;
    }
    // The header image and menu data are applied whatever silent is.
    this.owner.fragment.loadHeaderImage(this.message.headerImage);
    this.owner.fragment.setItems(this.message.menuData);
    // Only when silent is false does the whole result also go to bindInfo.
    if (!this.silent)
    {
      this.owner.fragment.bindInfo(this.message);
      return;
    }
  }
}
