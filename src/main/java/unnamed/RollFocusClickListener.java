/*
 * Moves input focus to the roll page's quantity field whenever the attached view is clicked;
 * nothing else changes.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQDBPRollInAndOut;

public class RollFocusClickListener implements View.OnClickListener {

    final RZRQDBPRollInAndOut rollOut;

    public RollFocusClickListener(RZRQDBPRollInAndOut rollOut) {
        this.rollOut = rollOut;
    }
    public void onClick(View v) {
        RZRQDBPRollInAndOut.getQuantityInput(this.rollOut).requestFocus();
    }
}
