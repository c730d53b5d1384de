/*
 * Logs the tap and then logs in with the account of the tapped row in the paired list.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

public class BindListItemClickListener implements ItemClickListener {
    final WeiTuoLoginBindListPage page;

    public BindListItemClickListener(WeiTuoLoginBindListPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(int position) {
        // Only the upper bound is checked. The position includes separator rows, so an odd
        // position resolves to the account before it.
        if (WeiTuoLoginBindListPage.getPairAdapter(page).getCount() > position) {
            BehaviorReporter.reportLog(new Object[]{"jiaoyi.denglu.duozhanghuliebiao.weibang"});
            AccountItem item = (AccountItem) WeiTuoLoginBindListPage.getPairAdapter(page).getItem(position);
            if (item != null && item.account != null) {
                WeiTuoLoginBindListPage.loginAccount(page, item.account);
            }
        }
    }
}
