/*
 * Opens the page's action dialog with code 1, the delete branch in AccountActionDialogListener,
 * and then reports the "shanchu" event.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.ykfx.View.WeiTuoLoginBindListPage;

class DeleteAccountClickListener implements View.OnClickListener {
    final BindAccountAdapter adapter;
    final AccountItem item;

    DeleteAccountClickListener(BindAccountAdapter adapter, AccountItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        WeiTuoLoginBindListPage.showActionDialog(adapter.page, this.item.account, 1, null);
        BehaviorReporter.reportText("shanchu");
    }
}
