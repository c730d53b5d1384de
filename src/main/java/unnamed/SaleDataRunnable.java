/*
 * Task that reads ChooseSaleYYB.getYybData for its view and passes the result to setData on that
 * same view.
 */
package unnamed;

import com.evtanix.android.component.ChooseSaleYYB;

public class SaleDataRunnable implements Runnable {
    final ChooseSaleYYB yyb;

    public SaleDataRunnable(ChooseSaleYYB yyb) {
        this.yyb = yyb;
    }

    @Override
    public void run() {
        this.yyb.setData(ChooseSaleYYB.getYybData(this.yyb));
    }
}
