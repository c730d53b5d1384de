/*
 * Passes each IME editor action, with its action code and view, on to
 * QiQuanLoginPage.dispatchKeyAction, so the login page handles keyboard actions.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.QiQuanLoginPage;

public class LoginPageItemListener extends ImeActionListener {
    final QiQuanLoginPage page;

    public LoginPageItemListener(QiQuanLoginPage page) {
        this.page = page;
    }

    @Override
    public void onImeAction(int action, View view) {
        QiQuanLoginPage.dispatchKeyAction(page, action, view);
    }
}
