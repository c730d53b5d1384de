/*
 * Applies roll page updates on the looper of the thread that built the handler, since no looper is
 * passed in. Query results and error messages go to the page, a login reminder becomes a toast,
 * and two clear codes reset the form. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.rzrq.RZRQDBPRollInAndOut;
import com.evtanix.plat.android.R;

public class RollInAndOutHandler extends Handler {

    final RZRQDBPRollInAndOut rollOut;

    public RollInAndOutHandler(RZRQDBPRollInAndOut rollOut) {
        this.rollOut = rollOut;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RZRQDBPRollInAndOut.HANDLER_UPDATE_CTRL_DATA:
                // A payload that is not a QueryResponse is dropped without notice.
                if (msg.obj instanceof QueryResponse) {
                    RZRQDBPRollInAndOut.applyQueryResult(this.rollOut, (QueryResponse) msg.obj);
                    return;
                }
                return;
            case RZRQDBPRollInAndOut.HANDLER_UPDATE_TEXT_DATA:
                // The payload is cast directly, so senders must attach a DialogMessage or null.
                RZRQDBPRollInAndOut.applyErrorResponse(this.rollOut, (DialogMessage) msg.obj);
                return;
            case RZRQDBPRollInAndOut.HANDLER_LOGIN_FIRST:
                ToastMaker.makeText(this.rollOut.getContext(), this.rollOut.getContext().getResources().getString(R.string.rzrq_jiao_yi_kai_shi), 4000, 1).show();
                return;
            case RZRQDBPRollInAndOut.HANDLER_CLEAR_DATA:
                // Full reset: clears the stock name, quantity and price, and shows the account
                // prefix followed by "--".
                RZRQDBPRollInAndOut.setHasStockName(this.rollOut, false);
                RZRQDBPRollInAndOut.getStockNameView(this.rollOut).setText("证券名称");
                RZRQDBPRollInAndOut.getQuantityInput(this.rollOut).setText("");
                RZRQDBPRollInAndOut.getPriceInput(this.rollOut).setText("");
                RZRQDBPRollInAndOut.getAccountLabel(this.rollOut).setText(RZRQDBPRollInAndOut.getAccountPrefix(this.rollOut) + "--");
                String num = String.format("可转量：%s股", "0");
                // The span from 4 to length-1 covers only the quantity: "可转量：0股" has six
                // characters, so 4 to 5 colours just the "0" red.
                RZRQDBPRollInAndOut.getConvertibleView(this.rollOut).setText(RZRQDBPRollInAndOut.createColoredText(this.rollOut, num, 4, num.length() - 1, R.color.rzrq_red));
                return;
            case RZRQDBPRollInAndOut.HANDLER_CLEAR_STOCKNAME_STOCKCODE:
                // Same as the full reset except that the quantity input is left untouched, so text
                // being typed there is not wiped.
                RZRQDBPRollInAndOut.setHasStockName(this.rollOut, false);
                RZRQDBPRollInAndOut.getStockNameView(this.rollOut).setText("证券名称");
                RZRQDBPRollInAndOut.getPriceInput(this.rollOut).setText("");
                RZRQDBPRollInAndOut.getAccountLabel(this.rollOut).setText(RZRQDBPRollInAndOut.getAccountPrefix(this.rollOut) + "--");
                String num2 = String.format("可转量：%s股", "0");
                RZRQDBPRollInAndOut.getConvertibleView(this.rollOut).setText(RZRQDBPRollInAndOut.createColoredText(this.rollOut, num2, 4, num2.length() - 1, R.color.rzrq_red));
                return;
            default:
                return;
        }
    }
}
