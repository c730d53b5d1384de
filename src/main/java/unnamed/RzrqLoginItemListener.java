/*
 * Sends IME actions from login fields to RZRQLoginPage.dispatchKeyAction with the action id and
 * source view, keeping key handling in the page.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQLoginPage;

public class RzrqLoginItemListener extends ImeActionListener {

    private RZRQLoginPage mRZRQLoginPage = null;

    public RzrqLoginItemListener(RZRQLoginPage loginPage) {
        mRZRQLoginPage = loginPage;
    }

    @Override
    public void onImeAction(int actionId, View view) {
        RZRQLoginPage.dispatchKeyAction(mRZRQLoginPage, actionId, view);
    }

}
