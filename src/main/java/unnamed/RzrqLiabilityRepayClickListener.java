/*
 * Ignores which view was clicked and reloads the list by calling request on the
 * RZRQLiabilityRepayList given at construction.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQLiabilityRepayList;

/**
 * 待还款列表点击事件监听器
 */
public class RzrqLiabilityRepayClickListener implements View.OnClickListener {

    private RZRQLiabilityRepayList list;

    public RzrqLiabilityRepayClickListener(RZRQLiabilityRepayList l) {
        this.list = l;
    }

    @Override
    public void onClick(View v) {
        list.request();
    }

}
