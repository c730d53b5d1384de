/*
 * Opens the action dialog with code 5, which AccountActionDialogListener handles by selecting the
 * account and reloading, and reports the same "shanchu" event as DeleteAccountClickListener.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

class PairDeleteClickListener implements View.OnClickListener {
    final BindAccountPairAdapter adapter;
    final AccountItem item;

    PairDeleteClickListener(BindAccountPairAdapter adapter, AccountItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        WeiTuoLoginBindListPage.showActionDialog(adapter.page, this.item.account, 5, null);
        BehaviorReporter.reportText("shanchu");
    }
}
