/*
 * Static configuration filled once in the static initializer when the class loads. It holds
 * several lists of integer ids, two indicator names with their parameter maps, and two further
 * lists of indicator names. Every collection is a mutable public field, so a change made by any
 * caller is seen everywhere else.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class KlineIndicatorConfig {
    public static final ArrayList extraIndicatorList = new ArrayList();

    public static final ArrayList indicatorList = new ArrayList();

    public static final HashMap indicatorParams = new HashMap();

    public static final ArrayList indicatorNames = new ArrayList();

    public static final ArrayList allIndicatorIds = new ArrayList();

    public static final ArrayList kLineIds = new ArrayList();

    public static final ArrayList cycleIds = new ArrayList();

    public static final ArrayList subPageIds = new ArrayList();

    public static final ArrayList mainPageIds = new ArrayList();

    static {
        // The ints are autoboxed to Integer in these raw lists, so readers must cast elements to
        // Integer.
        mainPageIds.add(7131);
        mainPageIds.add(7132);
        subPageIds.add(7117);
        subPageIds.add(7118);
        subPageIds.add(7119);
        subPageIds.add(7120);
        subPageIds.add(7121);
        subPageIds.add(7122);
        subPageIds.add(7123);
        subPageIds.add(7124);
        subPageIds.add(7140);
        cycleIds.add(7102);
        cycleIds.add(7103);
        kLineIds.add(7134);
        kLineIds.add(7136);
        kLineIds.add(7139);
        kLineIds.add(7137);
        kLineIds.add(7138);
        // Repeats the five kLineIds in the same order, then adds both mainPageIds and further ids.
        // It includes 7124 and 7140, which subPageIds also holds.
        allIndicatorIds.add(7134);
        allIndicatorIds.add(7136);
        allIndicatorIds.add(7139);
        allIndicatorIds.add(7137);
        allIndicatorIds.add(7138);
        allIndicatorIds.add(7131);
        allIndicatorIds.add(7132);
        allIndicatorIds.add(7115);
        allIndicatorIds.add(7135);
        allIndicatorIds.add(7130);
        allIndicatorIds.add(7133);
        allIndicatorIds.add(7124);
        allIndicatorIds.add(7140);
        indicatorNames.add("VOL");
        indicatorNames.add("MACD");
        // indicatorParams has entries only for the two names in indicatorNames, keyed by the same
        // strings. Parameter values are Strings, for example VOL periods "5" and "10".
        HashMap volParams = new HashMap();
        volParams.put("PERIOD0", "5");
        volParams.put("PERIOD1", "10");
        indicatorParams.put("VOL", volParams);
        HashMap macdParams = new HashMap();
        macdParams.put("DEA", "9");
        macdParams.put("DIF_L", "26");
        macdParams.put("DIF_S", "12");
        indicatorParams.put("MACD", macdParams);
        // indicatorList and extraIndicatorList hold names only, and none of them gets a parameter
        // map here. MACD appears both here and in indicatorNames.
        indicatorList.add("MACD");
        indicatorList.add("KDJ");
        indicatorList.add("RSI");
        indicatorList.add("BOLL");
        indicatorList.add("WR");
        indicatorList.add("EXPMA");
        indicatorList.add("ASI");
        indicatorList.add("ARBR");
        indicatorList.add("DPO");
        indicatorList.add("TRIX");
        indicatorList.add("BBI");
        extraIndicatorList.add("DXB");
    }
}
