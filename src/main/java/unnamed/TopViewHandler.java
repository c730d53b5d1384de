package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps a tab's scrolling content in step with the page: it scrolls itself only in top view mode
 * while the page is not over-scrolled, and goes back to its start when top view mode ends.
 */
public class TopViewHandler extends Handler {
    private static final int MSG_BACK_TO_START = 1;

    private final View view;
    private boolean topViewMode;
    private boolean parentOverScroll;

    public TopViewHandler(View view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    public void setTopViewMode(boolean topViewMode) {
        boolean leaving = this.topViewMode && !topViewMode;
        this.topViewMode = topViewMode;
        if (leaving) {
            sendEmptyMessage(MSG_BACK_TO_START);
        }
    }

    public void onParentOverScroll(boolean overScroll) {
        this.parentOverScroll = overScroll;
    }

    /**
     * Whether the content scrolls itself now.
     */
    public boolean isInnerScrollEnabled() {
        return topViewMode && !parentOverScroll;
    }

    /**
     * Whether a content view with this handler takes a touch now; when it does, its parent is
     * asked not to take the drag from it.
     */
    public static boolean takesTouch(Handler handler, View view) {
        if (handler instanceof TopViewHandler && !((TopViewHandler) handler).isInnerScrollEnabled()) {
            return false;
        }
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_BACK_TO_START) {
            if (view instanceof AbsListView) {
                ((AbsListView) view).setSelection(0);
            } else {
                view.scrollTo(0, 0);
            }
        }
    }
}
