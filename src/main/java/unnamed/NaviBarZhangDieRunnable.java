/*
 * Runnable that hands the data array captured at construction to the nav bar's listener; it does
 * nothing when no listener is set.
 */
package unnamed;

import com.evtanix.android.component.AnimationLabelNaviBar;

public class NaviBarZhangDieRunnable implements Runnable {
    final AnimationLabelNaviBar bar;
    final String[] zhangDieData;

    public NaviBarZhangDieRunnable(AnimationLabelNaviBar bar, String[] zhangDieData) {
        this.bar = bar;
        this.zhangDieData = zhangDieData;
    }

    public void run() {
        if (AnimationLabelNaviBar.getZhangDieListener(bar) != null) {
            AnimationLabelNaviBar.getZhangDieListener(bar).notifyZhangDieChanged(zhangDieData);
        }
    }
}
