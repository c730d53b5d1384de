/*
 * Listens for the account result: a success posts a FirstPageReloadRunnable2 through the first
 * page's post so the reload runs later from its queue, and a failure is ignored.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeFirstPage;

public class FirstPageCallback2  implements AccountListener {

    final HkUsTradeFirstPage owner;

    public FirstPageCallback2(HkUsTradeFirstPage firstPage) {
        this.owner = firstPage;
    }

    @Override
    public void onFailure(String yybCode, String accountType, String companyCode, String accountName) {
    }

    @Override
    public void onSuccess(String yybCode, String accountType, String companyCode,
            String accountName) {
        owner.post(new FirstPageReloadRunnable2(this));
    }
}
