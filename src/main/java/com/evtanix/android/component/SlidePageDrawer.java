package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ComponentContainer;
import unnamed.PageLifecycle;
import unnamed.UiManager;

/**
 * Drawer that slides a page over the pages of the main activity. The page views put into it are
 * told when the drawer comes to the front, goes to the back or is removed, and while it is open
 * the title bar shows the title of its page.
 */
public class SlidePageDrawer extends FrameLayout {

    private boolean foreground;

    public SlidePageDrawer(Context context) {
        super(context);
    }

    public SlidePageDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onForeground() {
        foreground = true;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PageLifecycle) {
                ((PageLifecycle) getChildAt(i)).onForeground();
            }
        }
        checkTitle();
    }

    public void onBackground() {
        foreground = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PageLifecycle) {
                ((PageLifecycle) getChildAt(i)).onBackground();
            }
        }
    }

    public void onRemove() {
        foreground = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PageLifecycle) {
                ((PageLifecycle) getChildAt(i)).onRemove();
            }
        }
    }

    /**
     * @return true while the drawer is shown and in front
     */
    public boolean checkSlideDrawerOpenedAndForground() {
        return getVisibility() == View.VISIBLE && foreground;
    }

    /**
     * Shows the title of the drawer's page in the title bar while the drawer is open.
     */
    public void checkTitle() {
        UiManager manager = MiddlewareProxy.getUiManager();
        if (getVisibility() != View.VISIBLE || manager == null || manager.getTitleBar() == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ComponentContainer) {
                manager.getTitleBar().setTitleBarStruct(((ComponentContainer) getChildAt(i)).getTitleStruct(), null);
                return;
            }
        }
    }
}
