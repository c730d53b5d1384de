package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

/**
 * Dialog and statistics helpers of the HK/US login page.
 */
public class DialogUtil {

    /**
     * The statistics key of an action on the login page, suffixed with the broker chosen there,
     * e.g. "dlydwt.90001"; the bare key when none is chosen.
     */
    public static String getActionKey(String key) {
        return DialogUtil2.buildStatKey(key, TradeAccountManager.getInstance().getLastCode());
    }

    /**
     * Lets the dialog close on back and on a touch outside, at 90% of the screen width.
     */
    public static void setupDialog(Dialog dialog, Context context) {
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Opens the app store page of the package; false when no store app can show it.
     */
    public static boolean jumpToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
