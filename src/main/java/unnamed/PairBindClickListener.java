/*
 * Binds the row's account through the page, with no confirmation dialog, when the bind button of a
 * paired-list slide view is tapped.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

class PairBindClickListener implements View.OnClickListener {
    final BindAccountPairAdapter adapter;
    final AccountItem item;

    PairBindClickListener(BindAccountPairAdapter adapter, AccountItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        WeiTuoLoginBindListPage.bindAccount(adapter.page, this.item.account);
    }
}
