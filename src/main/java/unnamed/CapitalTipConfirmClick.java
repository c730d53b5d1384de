/*
 * On click, dismisses the page's confirm dialog and records with BindingAccountManager a cancelled
 * multi-account opening for the stored account count. It then logs one behavior event.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class CapitalTipConfirmClick implements View.OnClickListener
{
    final int accountCount;
    final WeituoFirstPage page;
    
    public CapitalTipConfirmClick( final WeituoFirstPage page,  final int accountCount) {
        this.page = page;
        this.accountCount = accountCount;
    }
    
    @Override
    public void onClick(final View view) {
        WeituoFirstPage.getConfirmDialog(this.page).dismiss();
        BindingAccountManager.getInstance().recordCancelOpenMulti(this.accountCount);
        BehaviorReporter.reportLog(new Object[] { "jiaoyi.shouye.tishiduozhanghu.xiacizaishuo" });
    }
}
