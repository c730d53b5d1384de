/*
 * Passes every click to RZRQLoginPage.dispatchViewClick together with the clicked view, so the
 * login page decides what each view does.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQLoginPage;

public class RzrqLoginClickListener implements View.OnClickListener {

    private RZRQLoginPage mLoginPage = null;

    public RzrqLoginClickListener(RZRQLoginPage page) {

        this.mLoginPage = page;
    }

    public void onClick(View view) {
        RZRQLoginPage.dispatchViewClick(mLoginPage, view);
    }
}
