package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;

/**
 * UI manager of the main activity: one page stack per bottom tab, each starting with the frame
 * the frame configuration puts at the tab's root. A tab switch covers the page in front and shows
 * the top page of the other tab's stack; an action to a tab's root frame switches to that tab.
 */
public class TabUiManager extends UiManager {

    private final TabWidget tabWidget;

    private final NodeManager nodeManager;

    private final ArrayList[] tabStacks;

    private final ArrayList noStack = new ArrayList();

    private int selectedTab = -1;

    public TabUiManager(Activity activity, Handler handler, TitleBar titleBar, ViewGroup contentContainer,
            TabWidget tabWidget, NodeManager nodeManager) {
        super(activity, handler, titleBar, contentContainer);
        this.tabWidget = tabWidget;
        this.nodeManager = nodeManager;
        tabStacks = new ArrayList[nodeManager.getTabCount()];
        for (int i = 0; i < tabStacks.length; i++) {
            tabStacks[i] = new ArrayList();
        }
    }

    @Override
    public TabWidget getTabWidget() {
        return tabWidget;
    }

    @Override
    protected ArrayList getStack() {
        return selectedTab >= 0 ? tabStacks[selectedTab] : noStack;
    }

    public int getSelectedTabIndex() {
        return selectedTab;
    }

    /**
     * @return the frame of the top page of the tab's stack, or the tab's root frame before the tab
     *         was first shown
     */
    public int getTopStackFrameId(int index) {
        ArrayList pages = tabStacks[index];
        return pages.isEmpty() ? nodeManager.getTabFrameId(index)
                : ((BaseController) pages.get(pages.size() - 1)).getPageId();
    }

    /**
     * Shows the tab: its top page comes to the front, made from the tab's root frame the first time.
     */
    public void showTab(int index) {
        if (index < 0 || index >= tabStacks.length || index == selectedTab) {
            return;
        }
        BaseController top = getTopController();
        if (top != null) {
            top.onBackground();
        }
        selectedTab = index;
        MiddlewareProxy.setSelectTabIndex(index);
        tabWidget.requestTabFocus(index);
        ArrayList pages = tabStacks[index];
        if (pages.isEmpty()) {
            BaseController root = MiddlewareProxy.createController(nodeManager.getTabFrameId(index), -1);
            if (root == null) {
                return;
            }
            pages.add(root);
        }
        show(getTopController());
    }

    /**
     * Returns to the page at the position in the stack of the tab in front; 0 is the tab's root.
     */
    public void selectPage(int index) {
        ArrayList pages = getStack();
        if (index < 0 || index >= pages.size() - 1) {
            return;
        }
        getTopController().onBackground();
        while (pages.size() > index + 1) {
            ((BaseController) pages.remove(pages.size() - 1)).onRemove();
        }
        show(getTopController());
    }

    /**
     * Drops every page of the tab above its root and resets the root.
     */
    public void resetTabPage(int index) {
        if (index < 0 || index >= tabStacks.length) {
            return;
        }
        if (index == selectedTab) {
            selectPage(0);
        } else {
            ArrayList pages = tabStacks[index];
            while (pages.size() > 1) {
                ((BaseController) pages.remove(pages.size() - 1)).onRemove();
            }
        }
        if (!tabStacks[index].isEmpty()) {
            ((BaseController) tabStacks[index].get(0)).onReset();
        }
    }

    @Override
    protected void gotoFrame(ActionRequest request) {
        int tab = nodeManager.indexOfTabFrame(request.getFrameId());
        if (tab >= 0 && tab != selectedTab) {
            showTab(tab);
        }
        super.gotoFrame(request);
    }

    /**
     * Back on a tab's root goes to the first tab, and on the first tab's root closes the activity.
     */
    @Override
    protected void onBackAtRoot() {
        if (selectedTab > 0) {
            showTab(0);
        } else {
            super.onBackAtRoot();
        }
    }

    @Override
    public void destroy() {
        for (int i = 0; i < tabStacks.length; i++) {
            removeAll(tabStacks[i]);
        }
        super.destroy();
    }

    @Override
    public void reset() {
        for (int i = 0; i < tabStacks.length; i++) {
            for (int j = 0; j < tabStacks[i].size(); j++) {
                ((BaseController) tabStacks[i].get(j)).onReset();
            }
        }
    }
}
