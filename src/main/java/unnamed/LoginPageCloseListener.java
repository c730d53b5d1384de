/*
 * Click listener that closes the login page's tips dialog, looked up through
 * QiQuanLoginPage.getTipsDialog at click time.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.QiQuanLoginPage;

public class LoginPageCloseListener implements View.OnClickListener {

    final QiQuanLoginPage page;

    public LoginPageCloseListener(QiQuanLoginPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        QiQuanLoginPage.getTipsDialog(page).dismiss();
    }
}
