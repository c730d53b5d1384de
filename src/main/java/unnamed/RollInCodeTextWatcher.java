/*
 * Watches the roll page's quantity field, and only afterTextChanged does any work. A six-character
 * entry sends a lookup for that value; any other length schedules the stock name and price fields
 * to be cleared after 500 ms.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.rzrq.RZRQDBPRollInAndOut;
import com.evtanix.middleware.MiddlewareProxy;

public class RollInCodeTextWatcher implements TextWatcher {

    final RZRQDBPRollInAndOut rollOut;

    public RollInCodeTextWatcher(RZRQDBPRollInAndOut rollOut) {
        this.rollOut = rollOut;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        if (RZRQDBPRollInAndOut.getQuantityInput(this.rollOut).getText() != null) {
            String text = RZRQDBPRollInAndOut.getQuantityInput(this.rollOut).getText().toString();
            // Drops any queued message 5 before deciding, so work queued by an earlier edit does
            // not run after this one.
            RZRQDBPRollInAndOut.getHandler(this.rollOut).removeMessages(5);
            // A five-character entry only queues the clear. A six-character entry sends
            // "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" followed by the text.
            if (text.length() == 6) {
                StringBuilder buf = new StringBuilder();
                buf.append("reqtype=").append("262144").append("\n");
                buf.append("ctrlcount=").append("1").append("\n");
                buf.append("ctrlid_0=").append("2102").append("\n");
                buf.append("ctrlvalue_0=").append(text);
                // The soft keyboard, when present, is hidden before the lookup is sent.
                if (RZRQDBPRollInAndOut.getKeyboard(this.rollOut) != null) {
                    RZRQDBPRollInAndOut.getKeyboard(this.rollOut).hide();
                }
                MiddlewareProxy.request(RZRQDBPRollInAndOut.getChiCangRequestIds(this.rollOut)[RZRQDBPRollInAndOut.getPageType(this.rollOut)], RZRQDBPRollInAndOut.getRollInIds(this.rollOut)[RZRQDBPRollInAndOut.getPageType(this.rollOut)], RZRQDBPRollInAndOut.getChiCangIndex(this.rollOut), buf.toString());
                return;
            }
            RZRQDBPRollInAndOut.getHandler(this.rollOut).sendEmptyMessageDelayed(RZRQDBPRollInAndOut.HANDLER_CLEAR_STOCKNAME_STOCKCODE, 500);
        }
    }
}
