/*
 * Captures a view together with its field value and color arrays and, when run, passes all three
 * unchanged to the personal capital page's bindPage, so the binding can be queued for later.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChichangPersonalCapital;

public class PersonalCapitalUpdateRunnable implements Runnable {

    final HkUsTradeChichangPersonalCapital owner;
    final View view;
    final String[][] fieldValues;
    final int[][] colorValues;

    public PersonalCapitalUpdateRunnable(HkUsTradeChichangPersonalCapital capital, View view, String[][] fieldValues,
                                         int[][] colorValues) {
        this.owner = capital;
        this.view = view;
        this.fieldValues = fieldValues;
        this.colorValues = colorValues;
    }

    @Override
    public void run() {
        HkUsTradeChichangPersonalCapital.bindPage(owner, view, fieldValues, colorValues);
    }
}
