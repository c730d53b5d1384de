/*
 * Holder that keeps a String[][] table of names and an int[][] table of codes for a WithDrawals
 * page, returning both arrays by reference rather than copies.
 */
package unnamed;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsTableData {
    final WithDrawals withDrawals;
    private int[][] codes;
    private String[][] names;


    public WithDrawalsTableData(WithDrawals withDrawals, String[][] names, int[][] codes) {
        this.withDrawals = withDrawals;
        this.names = names;
        this.codes = codes;
    }

    public String[][] getNames() {
        return this.names;
    }

    public int[][] getCodes() {
        return this.codes;
    }
}
