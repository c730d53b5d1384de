/*
 * Closes a dialog opened by the bind list page and then carries out one page operation, chosen by
 * the integer action fixed at construction. Action 1 deletes the account and action 6 unbinds it.
 * Action 2 starts verification, and action 3 resets a manager flag and reloads. Action 4 resumes
 * login for the page's pending account, and action 5 selects the account and reloads. Actions 1, 5
 * and 6 first return any slid-open row to its default position.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

public class AccountActionDialogListener implements View.OnClickListener {
    final WeiTuoLoginBindListPage page;
    final Dialog dialog;
    final int action;
    final AccountInfo2 account;

    public AccountActionDialogListener(WeiTuoLoginBindListPage page, Dialog dialog, int action, AccountInfo2 account) {
        this.page = page;
        this.dialog = dialog;
        this.action = action;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the action is checked, so it closes even for an action
        // number that has no branch.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (action == 1) {
            if (WeiTuoLoginBindListPage.getSlideView(page) != null) {
                WeiTuoLoginBindListPage.getSlideView(page).goToDefault();
            }
            WeiTuoLoginBindListPage.deleteAccount(page, account);
            return;
        }
        if (action == 2) {
            WeiTuoLoginBindListPage.startVerification(page);
            return;
        }
        if (action == 3) {
            BindingAccountManager.getInstance().resetCancelOpenMulti();
            page.initData();
            return;
        }
        if (action == 4) {
            // The account field is not read here; the page's pending account is resumed instead.
            WeiTuoLoginBindListPage.continueLogin(page, WeiTuoLoginBindListPage.getPendingAccount(page));
            return;
        }
        if (action == 5) {
            if (WeiTuoLoginBindListPage.getSlideView(page) != null) {
                WeiTuoLoginBindListPage.getSlideView(page).goToDefault();
            }
            if (account == null) {
                return;
            }
            // refreshIfChanged runs only when selectAccountInAll returns true, but initData
            // reloads the page either way.
            if (WeituoYybManager.getInstance().selectAccountInAll(account.getAccountNo(), account.getAccountNature())) {
                WeituoYybManager.getInstance().refreshIfChanged();
            }
            page.initData();
            return;
        }
        if (action == 6) {
            if (WeiTuoLoginBindListPage.getSlideView(page) != null) {
                WeiTuoLoginBindListPage.getSlideView(page).goToDefault();
            }
            WeiTuoLoginBindListPage.unbindAccount(page, account);
        }
    }
}
