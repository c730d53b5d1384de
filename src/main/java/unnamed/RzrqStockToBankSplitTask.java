/*
 * Splits only on "\n", so a "\r\n" ending leaves "\r" on each line, and String.split drops
 * trailing empty lines; "a\nb" becomes {"a", "b"}. text must not be null.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;

/**
 * 按行拆分文字后交给布局
 */
public class RzrqStockToBankSplitTask implements Runnable {

    private RZRQStockToBankLayout layout;

    private String text;

    public RzrqStockToBankSplitTask(RZRQStockToBankLayout layout, String text) {
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void run() {
        RZRQStockToBankLayout.showTextLines(layout, text.split("\n"));
    }

}
