package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.evtanix.android.view.TitleBar;

import java.util.HashMap;

/**
 * UI manager of the landscape chart pages. It keeps the parameter each frame was last opened
 * with, so a page can change it (e.g. to the stock it switched to) and is shown with it again.
 */
public class CurvePageManager extends UiManager {

    private final HashMap actionItems = new HashMap();

    public CurvePageManager(Activity activity, Handler handler, TitleBar titleBar, ViewGroup contentContainer) {
        super(activity, handler, titleBar, contentContainer);
    }

    @Override
    protected void gotoFrame(ActionRequest request) {
        ActionItem param = request.getParam();
        if (param != null) {
            actionItems.put(Integer.valueOf(request.getFrameId()), param);
            request.setParam(param);
        } else {
            request.setParam((ActionItem) actionItems.get(Integer.valueOf(request.getFrameId())));
        }
        super.gotoFrame(request);
    }

    /**
     * @return the parameter the frame was last opened with, or null
     */
    public ActionItem getActionItem(int frameId) {
        return (ActionItem) actionItems.get(Integer.valueOf(frameId));
    }
}
