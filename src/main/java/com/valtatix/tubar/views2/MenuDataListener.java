/*
 * Receives menu data for the menu fragment and posts it to the fragment's handler as a
 * MenuDataRunnable, so the fragment is updated there; errors are ignored.
 */
package com.valtatix.tubar.views2;

import com.valtatix.tubar.manager.callback.MenuDataCallback;
import com.valtatix.tubar.model.MenuData;

class MenuDataListener implements MenuDataCallback
{
	final MenuFragment fragment;

	MenuDataListener(MenuFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onError()
	{

	}

	@Override
	public void onDataLoaded(MenuData result, boolean silent)
	{
		this.fragment.handler.post(new MenuDataRunnable(this, result, silent));
	}
}
