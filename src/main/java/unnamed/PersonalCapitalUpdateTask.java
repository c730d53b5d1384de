/*
 * Runnable that hands a view together with matching tables of strings and colors to
 * WeiTuoChichangPersonalCapital.bindPageData. The row and column layout of both tables is set by
 * that method.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;

public class PersonalCapitalUpdateTask implements Runnable {
    final WeiTuoChichangPersonalCapital capital;
    final View view;
    final String[][] values;
    final int[][] colors;

    public PersonalCapitalUpdateTask(WeiTuoChichangPersonalCapital chichangPersonalCapital, View view, String[][] strArr, int[][] iArr) {
        this.capital = chichangPersonalCapital;
        this.view = view;
        this.values = strArr;
        this.colors = iArr;
    }

    @Override
    public void run() {
        WeiTuoChichangPersonalCapital.bindPageData(this.capital, this.view, this.values, this.colors);
    }
}
