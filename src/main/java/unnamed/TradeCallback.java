/*
 * Receives TradeRequestManager results: errors, typed confirm prompts and key/value data updates.
 */
package unnamed;

import java.util.HashMap;

public interface TradeCallback {
    void onError(String message, int id);

    void onConfirm(String title, String message, String confirmText, String cancelText, int type);

    void onDataUpdate(HashMap data);
}
