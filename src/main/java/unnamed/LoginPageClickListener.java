/*
 * Click listener that forwards every click, with the clicked view, to
 * QiQuanLoginPage.dispatchLoginClick, so the page decides what each view does.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.QiQuanLoginPage;

public class LoginPageClickListener implements View.OnClickListener {

    final QiQuanLoginPage page;

    public LoginPageClickListener(QiQuanLoginPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        QiQuanLoginPage.dispatchLoginClick(page, view);
    }
}
