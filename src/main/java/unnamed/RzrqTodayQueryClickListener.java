/*
 * Starts a new query by calling request on the RZRQTodayQueryPage given at construction, whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQTodayQueryPage;

/**
 * 当日查询点击事件监听器
 */
public class RzrqTodayQueryClickListener implements View.OnClickListener {

    private RZRQTodayQueryPage page;

    public RzrqTodayQueryClickListener(RZRQTodayQueryPage p) {
        this.page = p;
    }

    @Override
    public void onClick(View v) {
        page.request();
    }

}
