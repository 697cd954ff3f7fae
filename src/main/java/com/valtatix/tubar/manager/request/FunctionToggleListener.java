/*
 * Stores each toggle reply through PrefsManager.setFunctionToggle, so the next
 * isFunctionToggleEnabled call reads it.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.listener.ToggleListener;

class FunctionToggleListener implements ToggleListener {

    final PrefsManager settings;

    FunctionToggleListener(PrefsManager settings) {
        this.settings = settings;
    }

    @Override
    public void onToggle(boolean on) {
        settings.setFunctionToggle(on);
    }

}
