/*
 * Holds one row's name, code, date text and value text, read by the adapter and both comparators,
 * along with its page.
 */
package unnamed;

import com.evtanix.android.component.hangqing.XinzengZuoshiShangMXPage;

public class XinzengRowData {
    String code;
    String date;
    String name;
    final XinzengZuoshiShangMXPage page;
    String value;

    public XinzengRowData(XinzengZuoshiShangMXPage page, String name, String code, String date, String value) {
        this.page = page;
        this.name = name;
        this.code = code;
        this.date = date;
        this.value = value;
    }
}
