/*
 * Wraps one ratio update as a Runnable: run passes the stored page and DataRatioModel to the
 * static MyTradeFundCapticalPage.updateRatio on whichever thread runs it, such as a Handler.post
 * target.
 */
package unnamed;

import com.evtanix.android.component.MyTradeFundCapticalPage;
import com.evtanix.android.view.chicang.DataRatioModel;

/**
 * 将比例数据交给资金页面处理
 */
public class CapitalPageUpdater implements Runnable {
    final MyTradeFundCapticalPage page;
    final DataRatioModel model;
    public CapitalPageUpdater(MyTradeFundCapticalPage page, DataRatioModel model) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() { MyTradeFundCapticalPage.updateRatio(page, model); }
}
