/*
 * Dismisses the login page's tip dialog on click. The dialog is looked up through getTipDialog at
 * click time rather than stored.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQLoginPage;

public class RzrqLoginDismissListener implements View.OnClickListener {

    private RZRQLoginPage mLoginPage = null;

    public RzrqLoginDismissListener(RZRQLoginPage rzrqLoginPage) {
        mLoginPage = rzrqLoginPage;
    }

    @Override
    public void onClick(View view) {
        RZRQLoginPage.getTipDialog(mLoginPage).dismiss();
    }

}
