package unnamed;

import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChichangPersonalCapital;

/**
 * Carries the view and both two-dimensional arrays so bindPage can run later; the arrays are held
 * by reference.
 */
public class PersonalCapitalUpdateRunnable implements Runnable {

    final HkUsTradeChichangPersonalCapital owner;
    final View view;
    final String[][] strings;
    final int[][] ints;

    public PersonalCapitalUpdateRunnable(HkUsTradeChichangPersonalCapital capital, View v, String[][] s,
                                         int[][] i) {
        this.owner = capital;
        this.view = v;
        this.strings = s;
        this.ints = i;
    }

    @Override
    public void run() {
        HkUsTradeChichangPersonalCapital.bindPage(owner, view, strings, ints);
    }
}
