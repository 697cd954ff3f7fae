/*
 * Stacks three FrameLayouts: a left pane and a right pane, each 80% of the screen width, and a
 * full-size content pane added last so that it draws on top of them. The only state is whether
 * each menu pane is visible, plus the content's horizontal translation. Showing a menu hides the
 * other pane, makes this one visible and shifts the content by the pane's width, to the right for
 * the left menu and to the left for the right menu. That shift uncovers the pane that lies
 * beneath.
 */
package com.valtatix.tubar.common.slidingMenu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the content above a left and a right menu. Opening a menu shows it and moves the content
 * aside by the menu's width; showContent hides both menus and puts the content back.
 */
public class SlidingMenu extends FrameLayout {
    private final FrameLayout leftMenu, rightMenu;
    private final FrameLayout content;

    public SlidingMenu(Context context) {
        super(context);
        leftMenu = new FrameLayout(context);
        rightMenu = new FrameLayout(context);
        content = new FrameLayout(context);
        // On a 1080 px wide screen this gives (int)(1080 * 0.8) = 864 px per menu pane.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        addView(leftMenu, new LayoutParams(width, LayoutParams.MATCH_PARENT, android.view.Gravity.LEFT));
        addView(rightMenu, new LayoutParams(width, LayoutParams.MATCH_PARENT, android.view.Gravity.RIGHT));
        // Added last, so the content is drawn above both menus and hides them until it is moved
        // aside.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // MenuActivity uses these ids to put its MenuFragment and SettingFragment into these
        // frames.
        leftMenu.setId(MenuActivity.LEFT_MENU_ID);
        rightMenu.setId(MenuActivity.RIGHT_MENU_ID);
        // Starts with both menus GONE and the content at zero offset.
        showContent(false);
    }

    FrameLayout getContent() {
        return content;
    }

    /**
     * A menu counts as showing only by its visibility. The content's translation is not checked.
     */
    public boolean isLeftMenuShowing() {
        return leftMenu.getVisibility() == View.VISIBLE;
    }

    public boolean isRightMenuShowing() {
        return rightMenu.getVisibility() == View.VISIBLE;
    }

    public boolean isMenuShowing() {
        return isLeftMenuShowing() || isRightMenuShowing();
    }

    /** Opens the left menu when no menu is open, else goes back to the content. */
    public void toggle(boolean animate) {
        if (isMenuShowing()) {
            showContent(animate);
        } else {
            showLeftMenu(animate);
        }
    }

    public void showLeftMenu(boolean animate) {
        // A positive offset moves the content right by the pane width, for example 864 px, which
        // uncovers the left pane.
        show(leftMenu, rightMenu, leftMenu.getLayoutParams().width);
    }

    public void showRightMenu(boolean animate) {
        // A negative offset moves the content left by the pane width, which uncovers the
        // right-aligned pane.
        show(rightMenu, leftMenu, -rightMenu.getLayoutParams().width);
    }

    public void showContent(boolean animate) {
        leftMenu.setVisibility(View.GONE);
        rightMenu.setVisibility(View.GONE);
        content.setTranslationX(0);
    }

    private void show(View menu, View other, int offset) {
        // Hiding the other pane first keeps at most one menu VISIBLE, and isMenuShowing and toggle
        // rely on that.
        other.setVisibility(View.GONE);
        menu.setVisibility(View.VISIBLE);
        content.setTranslationX(offset);
    }
}
