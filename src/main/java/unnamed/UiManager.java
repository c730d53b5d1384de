package unnamed;

import com.evtanix.android.component.ad.OpeningAdvertising;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shows the pages of an activity: a stack of frame controllers whose top page is in the content
 * container. Carries out the actions of MiddlewareProxy.executorAction on the UI thread: a frame
 * id pushes that frame's page (or returns to it when it is already on the stack), a back action
 * pops the top page. Each page is given the action's parameter before it comes to the front, and
 * is told onForeground, onBackground and onRemove as it is shown, covered and dropped.
 */
public class UiManager {

    /** Message of the activity's handler that carries an action to handleAction. */
    public static final int MSG_ACTION = 8;

    protected final Activity activity;

    protected final Handler handler;

    protected final TitleBar titleBar;

    protected final ViewGroup contentContainer;

    private final ArrayList stack = new ArrayList();

    private final ArrayList cookieListeners = new ArrayList();

    private PageListener pageListener;

    private boolean paused;

    public UiManager(Activity activity, Handler handler, TitleBar titleBar, ViewGroup contentContainer) {
        this.activity = activity;
        this.handler = handler;
        this.titleBar = titleBar;
        this.contentContainer = contentContainer;
    }

    public Activity getActivity() {
        return activity;
    }

    public Handler getHandler() {
        return handler;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * @return the bar of bottom tabs, null when the activity has none
     */
    public TabWidget getTabWidget() {
        return null;
    }

    /**
     * @return the page stack now shown
     */
    protected ArrayList getStack() {
        return stack;
    }

    /**
     * @return the controller of the page in front, or null
     */
    public BaseController getTopController() {
        ArrayList pages = getStack();
        return pages.isEmpty() ? null : (BaseController) pages.get(pages.size() - 1);
    }

    /**
     * @return the page in front; for a page with inner tabs, the page of the selected tab
     */
    public PageController getCurrentPage() {
        BaseController top = getTopController();
        if (top instanceof TabPageController) {
            return ((TabPageController) top).getCurrentPage();
        }
        return top instanceof PageController ? (PageController) top : null;
    }

    /**
     * Carries out the action on the UI thread: at once when called there for an action that is
     * not asynchronous, otherwise through the activity's handler.
     */
    public void dispatchRequest(ActionRequest request) {
        if (!request.isAsync() && Looper.myLooper() == Looper.getMainLooper()) {
            handleAction(request);
        } else {
            handler.sendMessage(handler.obtainMessage(MSG_ACTION, request));
        }
    }

    /**
     * Carries out the action; to be called on the UI thread.
     */
    public void handleAction(ActionRequest request) {
        if (request instanceof ActionLoginRequest) {
            startLogin((ActionLoginRequest) request);
        } else if (request.isBack()) {
            goBack();
        } else {
            gotoFrame(request);
        }
    }

    /**
     * Shows the frame of the request with its parameter.
     */
    protected void gotoFrame(ActionRequest request) {
        int frameId = request.getFrameId();
        ActionItem param = request.getParam();
        ArrayList pages = getStack();
        BaseController top = getTopController();
        if (top != null && top.getPageId() == frameId) {
            // The page is already in front: it gets the new parameter and is shown again.
            top.onBackground();
            if (param != null) {
                top.dispatchParam(param);
            }
            focusSubFrame(top, request.getSubFrameId());
            top.onForeground();
            pageShown(top);
            return;
        }
        int index = indexOfFrame(pages, frameId);
        if (index >= 0) {
            // Returns to the page lower on the stack, dropping the pages above it.
            top.onBackground();
            while (pages.size() > index + 1) {
                ((BaseController) pages.remove(pages.size() - 1)).onRemove();
            }
            BaseController target = (BaseController) pages.get(index);
            if (param != null) {
                target.dispatchParam(param);
            }
            focusSubFrame(target, request.getSubFrameId());
            show(target);
            return;
        }
        BaseController next = MiddlewareProxy.createController(frameId, request.getSubFrameId());
        if (next == null) {
            return;
        }
        if (top != null) {
            top.onBackground();
            if (!request.isAddToStack()) {
                pages.remove(top);
                top.onRemove();
            }
        }
        pages.add(next);
        if (param != null) {
            next.dispatchParam(param);
        }
        show(next);
    }

    /**
     * @return true when a back step stays in the page stack now shown
     */
    public boolean canGoBack() {
        return getStack().size() > 1;
    }

    /**
     * Pops the page in front and shows the one under it.
     */
    public void goBack() {
        ArrayList pages = getStack();
        if (pages.size() > 1) {
            BaseController top = (BaseController) pages.remove(pages.size() - 1);
            top.onBackground();
            top.onRemove();
            show(getTopController());
        } else {
            onBackAtRoot();
        }
    }

    /**
     * Back on the last page of the stack closes the activity.
     */
    protected void onBackAtRoot() {
        activity.finish();
    }

    /**
     * Puts the controller's page in the content container and brings it to the front.
     */
    protected void show(BaseController controller) {
        View view = controller.getView();
        if (view != null && contentContainer != null) {
            contentContainer.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            contentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        controller.onForeground();
        pageShown(controller);
    }

    private void pageShown(BaseController controller) {
        MiddlewareProxy.showPageChanged(controller.getPageId());
        if (pageListener != null) {
            pageListener.onPageChanged(controller.getPageId());
        }
    }

    private static void focusSubFrame(BaseController controller, int subFrameId) {
        if (subFrameId != -1 && controller instanceof TabPageController) {
            ((TabPageController) controller).focusTabById(subFrameId);
        }
    }

    protected static int indexOfFrame(ArrayList pages, int frameId) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (((BaseController) pages.get(i)).getPageId() == frameId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the login screen; the action's text goes with it as the extra "param".
     */
    protected void startLogin(ActionLoginRequest request) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.evtanix.plat.android.LoginAndRegisterActivity");
        if (request.getLoginParam() != null) {
            intent.putExtra("param", request.getLoginParam());
        }
        activity.startActivity(intent);
    }

    /**
     * The activity went to the background: so does the page in front.
     */
    public void pause() {
        BaseController top = getTopController();
        if (top != null && !paused) {
            top.onBackground();
        }
        paused = true;
    }

    /**
     * The activity came back: so does the page in front.
     */
    public void resume() {
        BaseController top = getTopController();
        if (top != null && paused) {
            top.onForeground();
        }
        paused = false;
    }

    /**
     * Drops every page.
     */
    public void destroy() {
        removeAll(stack);
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
    }

    protected static void removeAll(ArrayList pages) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            ((BaseController) pages.get(i)).onRemove();
        }
        pages.clear();
    }

    /**
     * Asks the page in front to send its requests again.
     */
    public void refresh() {
        BaseController top = getTopController();
        if (top != null) {
            top.request();
        }
    }

    /**
     * Resets every page of the stack now shown.
     */
    public void reset() {
        ArrayList pages = getStack();
        for (int i = 0; i < pages.size(); i++) {
            ((BaseController) pages.get(i)).onReset();
        }
    }

    /**
     * Hands a data packet to the page in front as a parameter with the packet's index as id.
     */
    public void handleDataPacket(ItemHolder packet) {
        BaseController top = getTopController();
        if (top != null) {
            top.dispatchParam(new ActionItem(packet.getIndex(), packet));
        }
    }

    /**
     * Opens the activity's options menu for the frame in front.
     */
    public void createMenu(int frameId) {
        BaseController top = getTopController();
        if (top != null && top.getPageId() == frameId) {
            activity.openOptionsMenu();
        }
    }

    /**
     * Shows a tip dialog through the activity's handler.
     */
    public void showDialog(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("tipDialogTitle", title);
        bundle.putString("tipDialogBody", message);
        handler.sendMessage(handler.obtainMessage(10, bundle));
    }

    /**
     * Shows a push message in a dialog through the activity's handler.
     *
     * @return true when the dialog was asked for
     */
    public boolean showPushMessage(String content, int pushId) {
        if (activity.isFinishing()) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("pushDialogTitle", activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        bundle.putString("pushDialogBody", content);
        bundle.putInt("push_db_id", pushId);
        return handler.sendMessage(handler.obtainMessage(25, bundle));
    }

    /**
     * Starts downloading the site's application through the activity's handler.
     */
    public void startDownload(Serializable siteInfo) {
        Message message = handler.obtainMessage(27);
        message.getData().putSerializable("notifacation_id", siteInfo);
        handler.sendMessage(message);
    }

    /**
     * Has the upgrade service fetch the pictures of the opening ads of the ad list through the
     * activity's handler.
     */
    public void loadOpeningAds() {
        handler.sendMessage(handler.obtainMessage(28, Integer.valueOf(OpeningAdvertising.OPEND_AD)));
    }

    /**
     * Browsers registered here are told when the login parameters change.
     */
    public void register(CookieListener listener) {
        if (!cookieListeners.contains(listener)) {
            cookieListeners.add(listener);
        }
    }

    /**
     * Tells the registered browsers the login parameters of the user.
     */
    public void setLoginParams(String params) {
        for (int i = 0; i < cookieListeners.size(); i++) {
            ((CookieListener) cookieListeners.get(i)).cookieUpdated(true, params);
        }
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }
}
