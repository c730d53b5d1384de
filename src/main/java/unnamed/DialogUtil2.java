package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.evtanix.plat.android.R;

/**
 * Tip dialogs and statistics keys of the HK/US trade pages.
 */
public class DialogUtil2 {

    /**
     * The key followed by "." and the broker id, e.g. "dengluchicang.90002"; the bare key when the
     * broker id is empty.
     */
    public static String buildStatKey(String key, String qsId) {
        return qsId == null || qsId.length() == 0 ? key : key + "." + qsId;
    }

    /**
     * The statistics key for the broker of the selected HK/US account.
     */
    public static String buildReportKey(String key) {
        return buildStatKey(key, TradeAccountManager.getInstance().getSelectedCode());
    }

    /**
     * Copies the text to the clipboard and says so.
     */
    public static void processText(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A one-button dialog with the title and explanation; the button closes it.
     */
    public static void showTipDialog(Context context, String title, String message) {
        Dialog dialog = DialogFactory.createSingleButtonDialog(context, title, message,
                context.getResources().getString(R.string.button_text));
        if (dialog != null) {
            dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DialogDismissListener10(dialog));
            dialog.show();
        }
    }
}
