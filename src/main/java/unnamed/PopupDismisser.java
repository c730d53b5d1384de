package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Utility class for dismissing popup windows safely.
 */
public class PopupDismisser {
    private PopupWindow popupWindow;
    private View anchorView;
    private Runnable dismissTask;

    /**
     * Dismiss a popup window safely.
     */
    private void dismissWindow(PopupWindow window) {
        // Any exception from isShowing or dismiss is swallowed, so callers never see one.
        try {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        } catch (Exception e) {
            // Safe dismiss - ignore exceptions
        }
    }

    /**
     * Cancel the pending task and dismiss the popup.
     */
    public void dismiss() {
        if (dismissTask != null && anchorView != null) {
            // The pending task is removed only when both the task and the anchor are set.
            anchorView.removeCallbacks(dismissTask);
        }
        dismissWindow(popupWindow);
    }

    /**
     * Dismiss the popup and drop the window and anchor references.
     */
    public void release() {
        // After release, dismiss does nothing until new references are set.
        dismissWindow(popupWindow);
        popupWindow = null;
        anchorView = null;
    }
}
