package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.evtanix.plat.android.R;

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

    /**
     * Asks the user for a rating: refuse (onRefuse), complain (onConfirmWithStamp; left out when
     * option is 1) or rate the app (onConfirm). Each button closes the dialog. The dialog has the
     * app's dialog style (theme, as DialogFactory uses it).
     */
    public static void showFeedbackDialog(Context context, int theme, final DialogCallback callback, final int option) {
        final Dialog dialog = DialogFactory.createThreeButtonDialog(context,
                context.getString(R.string.feedback_dialog_title), context.getString(R.string.feedback_dialog_message),
                context.getString(R.string.feedback_dialog_refuse), context.getString(R.string.feedback_dialog_complain),
                context.getString(R.string.feedback_dialog_rate));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_ok_button) {
                    callback.onConfirm();
                } else if (v.getId() == R.id.dialog_middle_button) {
                    callback.onConfirmWithStamp();
                } else {
                    callback.onRefuse();
                }
            }
        };
        dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(listener);
        dialog.findViewById(R.id.dialog_middle_button).setOnClickListener(listener);
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(listener);
        if (option == 1) {
            dialog.findViewById(R.id.dialog_middle_button).setVisibility(View.GONE);
            dialog.findViewById(R.id.la_nean).setVisibility(View.GONE);
        }
        dialog.show();
    }
}
