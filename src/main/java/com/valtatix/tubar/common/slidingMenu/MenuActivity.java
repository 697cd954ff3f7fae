/*
 * Makes a SlidingMenu the activity's root view and sends every later setContentView into the
 * menu's content frame, so subclasses set their layouts as usual and those layouts sit above the
 * two menus. onCreate must run first, because it builds the SlidingMenu and then fills the two
 * menu frames with fragments, finding them by id.
 */
package com.valtatix.tubar.common.slidingMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.valtatix.tubar.common.BaseActivity;
import com.valtatix.tubar.views2.MenuFragment;
import com.valtatix.tubar.views2.SettingFragment;

/**
 * An activity whose content sits in a SlidingMenu, with MenuFragment as the left menu and
 * SettingFragment as the right menu.
 */
public class MenuActivity extends BaseActivity {
    /**
     * These must equal the ids SlidingMenu gives its left and right frames, because the fragment
     * transaction below finds its containers by them.
     */
    static final int LEFT_MENU_ID = 0x0f0a0001;
    static final int RIGHT_MENU_ID = 0x0f0a0002;
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        // Calls super on purpose, since the overrides here would put the SlidingMenu inside its
        // own content frame.
        super.setContentView(slidingMenu);
        getSupportFragmentManager().beginTransaction()
                .replace(LEFT_MENU_ID, new MenuFragment())
                .replace(RIGHT_MENU_ID, new SettingFragment())
                .commit();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates against the content frame so the root gets its layout params, but attachToRoot
        // is false; the View overload then adds it.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, slidingMenu.getContent(), false));
    }

    @Override
    public void setContentView(View view) {
        // Clearing first makes a second call replace the screen instead of stacking a new one on
        // top. slidingMenu is null until onCreate, so both overloads need onCreate to have run.
        slidingMenu.getContent().removeAllViews();
        slidingMenu.getContent().addView(view);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
}
