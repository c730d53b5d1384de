/*
 * Applies a new list of names to the login page: with none it shows the no-account view; otherwise
 * it stores a copy, picks an account by index and, if that account passes a flag check, fills in
 * the logo, hint and account fields.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.hkustrade.HkUsTradeLogin;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

public class LoginStockUpdateRunnable implements Runnable {

    final HkUsTradeLogin owner;
    final String[] names;
    final int index;

    public LoginStockUpdateRunnable(HkUsTradeLogin login, String[] names, int index) {
        this.owner = login;
        this.names = names;
        this.index = index;
    }

    @Override
    public void run() {
        if (names.length == 0) {
            // An empty array clears the stored names to null and the account text to ""; names
            // itself must not be null.
            HkUsTradeLogin.setQsNames(owner, null);
            HkUsTradeLogin.getAccountTextView(owner).setText("");
            owner.showNoAccountView();
        } else {
            owner.showAccountView();
            // The elements are copied into a new array, so later changes to the caller's array do
            // not reach the page.
            HkUsTradeLogin.setQsNames(owner, new String[names.length]);
            for (int i = 0; i < names.length; i++) {
                HkUsTradeLogin.getQsNames(owner)[i] = names[i];
            }
            // The index is capped at the last entry; for example, three names and an index of 5
            // select entry 2.
            int i = Math.min(index, names.length - 1);
            TradeAccountGroup account = owner.accountManager.getAccount(i);
            if (account != null) {
                // The qs id is updated before the flag check, so it changes even when the toast
                // path is taken.
                owner.updateQsId(account.qsId);
                if (TradeAccountManager.hasFlagAt2(account.yybFunc)
                        || TradeAccountManager.hasFlagAt3(account.yybFunc)) {
                    owner.accountManager.setLastAccount(account);
                    HkUsTradeLogin.getAccountTextView(owner).setText(names[i]);
                    HkUsTradeLogin.getLogoImage(owner).setImageBitmap(
                            ThemeManager.getTransformedBitmap(
                                    owner.getContext(),
                                    HexinUtils.getQSLogoResourceId(
                                            owner.getContext(), account.qsId)));
                    if ("90004".equals(account.qsId)) {
                        HkUsTradeLogin.getAccountNameEdit(owner).setHint(
                                owner.getResources().getString(R.string.login_stock_update_runnable));
                    } else {
                        HkUsTradeLogin.getAccountNameEdit(owner).setHint(
                                owner.getResources().getString(R.string.login_stock_update_runnable_run));
                    }
                    AccountInfo accountInfo = account.getSelectedAccount();
                    String loginType = account.loginType;
                    // SHOUYE mode fills from the selected account, ADD_PAGE passes null instead,
                    // and any other mode fills nothing.
                    if (HkUsTradeLogin.getMode(owner) == HkUsTradeLogin.SHOUYE) {
                        HkUsTradeLogin.fillAccountInfo(owner, accountInfo, loginType);
                    } else if (HkUsTradeLogin.getMode(owner) == HkUsTradeLogin.ADD_PAGE) {
                        HkUsTradeLogin.fillAccountInfo(owner, null, loginType);
                    }
                } else {
                    // An account with neither flag leaves the text, logo and hint unchanged and
                    // only shows a long toast.
                    Toast.makeText(owner.getContext(),
                            R.string.login_stock_update_runnable_toast, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
