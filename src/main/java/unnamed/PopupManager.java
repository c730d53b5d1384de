package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * Shows the main activity's waiting popups (dialogs) one after the other: the first of the list
 * is shown, and when it is dismissed it leaves the list and the next is shown. While the list is
 * not empty a popup is open, which the first page's idle work waits for.
 */
public class PopupManager {

    private static PopupManager instance;

    private PopupManager() {
    }

    public static synchronized PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public void handle(final List popups) {
        if (popups == null || popups.isEmpty()) {
            return;
        }
        final Dialog dialog = (Dialog) popups.get(0);
        if (dialog.isShowing()) {
            return;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                popups.remove(dialog);
                handle(popups);
            }
        });
        dialog.show();
    }
}
