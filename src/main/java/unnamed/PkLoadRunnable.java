/*
 * Runnable that sends NewChicangPk's stored PK request, but only while getPkResult is still null,
 * so a repeated run after a result has arrived sends nothing.
 */
package unnamed;

import com.evtanix.android.component.NewChicangPk;

/**
 * 尚无结果时发起请求
 */
public class PkLoadRunnable implements Runnable {
    final NewChicangPk chicangPk;
    public PkLoadRunnable(NewChicangPk chicangPk) { this.chicangPk = chicangPk; }

    @Override
    public void run() {
        if (NewChicangPk.getPkResult(chicangPk) == null) {
            NewChicangPk.sendPkRequest(chicangPk, NewChicangPk.getPkRequest(chicangPk));
        }
    }
}
