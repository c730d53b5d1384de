package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Controller of one frame: its node from the frame configuration and the root view of its page.
 * The UI manager keeps controllers on its page stacks and calls onForeground, onBackground,
 * onRemove and dispatchParam at the moments the page is shown, hidden, dropped or given the
 * parameter of the action that opened it. Subclasses pass these on to the page's views as
 * lifecycle states (1 background, 2 foreground, 3 remove, 6 request).
 */
public abstract class BaseController {

    private static int nextInstanceId = 1;

    /** Node of the frame in the frame configuration. */
    protected ListNode pageNode;

    /** Root view of the page. */
    protected ViewGroup rootView;

    private final int instanceId;

    private OnBackActionListener backActionListener;

    public BaseController(ListNode node, ViewGroup view) {
        this.pageNode = node;
        this.rootView = view;
        synchronized (BaseController.class) {
            instanceId = nextInstanceId++;
        }
    }

    /**
     * @return the frame id of the page, -1 without a node
     */
    public int getPageId() {
        return pageNode != null ? pageNode.getId() : -1;
    }

    /**
     * @return a number that tells this controller apart from every other one made since start
     */
    public int getInstanceId() {
        return instanceId;
    }

    public ListNode getListNode() {
        return pageNode;
    }

    /**
     * @return the title of the frame, used as the page's name in the statistics
     */
    public String getPageName() {
        return pageNode != null ? pageNode.getTitle() : null;
    }

    /**
     * @return the stack level of the frame; a page of a higher level opens above one of a lower
     */
    public int getLevel() {
        return pageNode != null ? pageNode.getLevel() : 0;
    }

    /**
     * @return how the title bar is set for this page; 8 leaves the title bar as it is
     */
    public int getTitleMode() {
        return pageNode != null ? pageNode.getTitleMode() : 0;
    }

    public View getView() {
        return rootView;
    }

    public void onForeground() {
        onStateChanged(2);
    }

    public void onBackground() {
        onStateChanged(1);
    }

    public void onRemove() {
        onStateChanged(3);
        backActionListener = null;
    }

    /**
     * Makes the page ready to be shown again after its data was reset; the base keeps nothing
     * to reset.
     */
    public void onReset() {
    }

    /**
     * Asks the page's components to send their requests again.
     */
    public void request() {
        onStateChanged(6);
    }

    /**
     * While set, the back key and the title bar's back button call the listener instead of
     * leaving the page.
     */
    public void setOnBackActionOnTopListener(OnBackActionListener listener) {
        this.backActionListener = listener;
    }

    public void removeOnBackActionOnTopListener() {
        this.backActionListener = null;
    }

    public OnBackActionListener getOnBackActionOnTopListener() {
        return backActionListener;
    }

    /**
     * Shows the title bar described by struct with the given title, when this page is the one in
     * front.
     */
    public void setTitleBarStruct(TitleStruct struct, String title) {
        UiManager manager = MiddlewareProxy.getUiManager();
        if (manager != null && manager.getCurrentPage() == this && manager.getTitleBar() != null) {
            manager.getTitleBar().setTitleBarStruct(struct, title);
        }
    }

    /**
     * Passes a lifecycle state to the page's views.
     */
    public abstract void onStateChanged(int state);

    /**
     * Hands the parameter of the action that opened the page to the page's views.
     */
    public abstract void dispatchParam(ActionItem param);
}
