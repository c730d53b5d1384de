/*
 * Submits the roll form only when the submit button is clicked and the page reports valid input.
 * It then hides the keyboard, builds a four-control request and sends it with ids chosen by page
 * type. Clicks on other views, or clicks with invalid input, send nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDBPRollInAndOut;
import com.evtanix.middleware.MiddlewareProxy;

public class RollInConfirmClickListener implements View.OnClickListener {

    final RZRQDBPRollInAndOut rollOut;

    public RollInConfirmClickListener(RZRQDBPRollInAndOut rollOut) {
        this.rollOut = rollOut;
    }

    public void onClick(View v) {
        if (v == RZRQDBPRollInAndOut.getSubmitButton(this.rollOut) && RZRQDBPRollInAndOut.isInputValid(this.rollOut)) {
            if (RZRQDBPRollInAndOut.getKeyboard(this.rollOut) != null) {
                RZRQDBPRollInAndOut.getKeyboard(this.rollOut).hide();
            }
            // Resulting text: "reqctrl=5113", then "ctrlcount=4", then id and value pairs, one per
            // line. Id 2102 takes the quantity text, 2111 the price text, and 36640 and 36641
            // empty values; the last value line has no trailing newline.
            StringBuffer buf = new StringBuffer("reqctrl=5113\n");
            buf.append("ctrlcount=4\n");
            buf.append("ctrlid_0=2102\n");
            buf.append("ctrlvalue_0=");
            buf.append(RZRQDBPRollInAndOut.getQuantityInput(this.rollOut).getText().toString()).append("\n");
            buf.append("ctrlid_1=2111\n");
            buf.append("ctrlvalue_1=");
            buf.append(RZRQDBPRollInAndOut.getPriceInput(this.rollOut).getText().toString()).append("\n");
            buf.append("ctrlid_2=36640\n");
            buf.append("ctrlvalue_2=");
            buf.append("\n");
            buf.append("ctrlid_3=36641\n");
            buf.append("ctrlvalue_3=");
            MiddlewareProxy.request(RZRQDBPRollInAndOut.getChiCangRequestIds(this.rollOut)[RZRQDBPRollInAndOut.getPageType(this.rollOut)], RZRQDBPRollInAndOut.getRollInIds(this.rollOut)[RZRQDBPRollInAndOut.getPageType(this.rollOut)], RZRQDBPRollInAndOut.getChiCangIndex(this.rollOut), buf.toString());
        }
    }
}
