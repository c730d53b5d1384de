package unnamed;

import android.app.Activity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Makes the controller of a frame: inflates the layout that the frame configuration names for it
 * in the current activity and wraps the page in the controller its kind needs.
 */
public class UiControllerFactory {

    /**
     * @param pageId
     *            frame to make
     * @param frameId
     *            inner frame to select first when the page holds several, -1 for the first
     * @return the controller, or null when the frame, its layout or its page class is unknown
     */
    public BaseController createController(int pageId, int frameId) {
        NodeManager nodeManager = MiddlewareProxy.getNodeManager();
        UiManager uiManager = MiddlewareProxy.getUiManager();
        ListNode node = nodeManager != null ? nodeManager.getNode(pageId) : null;
        if (node == null || uiManager == null || uiManager.getActivity() == null) {
            Logger.error("UiControllerFactory", "no frame " + pageId);
            return null;
        }
        Activity activity = uiManager.getActivity();
        int layoutId = node.getLayout() != null
                ? activity.getResources().getIdentifier(node.getLayout(), "layout", activity.getPackageName()) : 0;
        if (layoutId == 0) {
            Logger.error("UiControllerFactory", "no layout " + node.getLayout() + " for frame " + pageId);
            return null;
        }
        View view;
        try {
            view = LayoutInflater.from(activity).inflate(layoutId, null);
        } catch (InflateException e) {
            // The page class the layout names is not in the build.
            Logger.error("UiControllerFactory", "frame " + pageId + ": " + e.getMessage());
            return null;
        }
        ViewGroup root;
        if (view instanceof ViewGroup) {
            root = (ViewGroup) view;
        } else {
            root = new FrameLayout(activity);
            root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (pageId == 2811 || pageId == 2812) {
            return new Controller(node, root);
        }
        if (node.isTabNode()) {
            int selected = node.indexOfSubFrame(frameId);
            return new TabPageController(node, root, selected >= 0 ? selected : 0);
        }
        return new PageController(node, root);
    }
}
