/*
 * Reloads the first page after an account success, reaching the page through the callback's owner
 * field.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeFirstPage;

class FirstPageReloadRunnable2 implements Runnable {

    final FirstPageCallback2 parent;

    FirstPageReloadRunnable2(FirstPageCallback2 callback) {
        this.parent = callback;
    }

    @Override
    public void run() {
        // The help text is updated only when its view exists; the title, logo, more item, account
        // info, banner and red dots follow, and request runs last.
        if (HkUsTradeFirstPage.getHelpTextView(parent.owner) != null) {
            BrokerUtil.updateVisibility(HkUsTradeFirstPage.getHelpTextView(parent.owner));
        }
        HkUsTradeFirstPage.refreshAccountTitle(parent.owner);
        HkUsTradeFirstPage.refreshQsLogo(parent.owner);
        HkUsTradeFirstPage.refreshMoreVisibility(parent.owner);
        HkUsTradeFirstPage.loadAccountInfo(parent.owner);
        HkUsTradeFirstPage.inflateBannerLayout(parent.owner,
                HkUsTradeFirstPage.getAccountKey(parent.owner));
        HkUsTradeFirstPage.refreshRedDots(parent.owner);
        parent.owner.request();
    }
}
