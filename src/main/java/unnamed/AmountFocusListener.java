/*
 * Selects the whole quantity input when that field gains focus while holding exactly six
 * characters, so the next keystroke replaces the entry. Losing focus, focus on another view, or
 * any other length does nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDBPRollInAndOut;

public class AmountFocusListener extends ImeActionListener {

    final RZRQDBPRollInAndOut rollOut;

    public AmountFocusListener(RZRQDBPRollInAndOut rollOut) {
        this.rollOut = rollOut;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v == RZRQDBPRollInAndOut.getQuantityInput(this.rollOut) && RZRQDBPRollInAndOut.getQuantityInput(this.rollOut).getText().toString().length() == 6) {
            RZRQDBPRollInAndOut.getQuantityInput(this.rollOut).selectAll();
        }
    }
}
