/*
 * Builds a lookup from market id to code strings out of the rzrq_market_codes string array, then
 * turns a list of market ids into a list of per-market code lists.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.evtanix.plat.android.R;

public class RzrqMarketCodeParser {

    /**
     * 解析市场map
     */
    private Map marketMap = new HashMap();

    private Context context;

    public RzrqMarketCodeParser(Context context) {
        this.context = context;
        loadMarketCodes();
    }

    /**
     * 加载市场代码
     */
    private void loadMarketCodes() {
        if (context != null) {
            String[] marketCodes = context.getResources().getStringArray(
                    R.array.rzrq_market_codes);
            if (marketCodes != null && marketCodes.length > 0) {
                for (String code : marketCodes) {
                    // Each entry is split on "_" into an id and a ":"-separated code list; for
                    // example "1_a:b:c" maps 1 to {a, b, c}. Entries without "_" are skipped, and
                    // a non-numeric id makes the Integer constructor throw NumberFormatException.
                    String[] mcs = code.split("_");
                    if (mcs != null && mcs.length > 1) {
                        marketMap.put(new Integer(mcs[0]), mcs[1].split(":"));
                    }
                }
            }
        }
    }

    /**
     * 按传入的市场代码返回各市场的三个字段代码，市场代码为0时对应null
     * 
     * @param marketArr
     *            市场代码组
     */
    public List buildCodeLists(int[] marketArr) {
        // A null or empty input returns null rather than an empty list.
        if (marketArr == null || marketArr.length < 1)
            return null;
        List codeList = new ArrayList(marketArr.length);
        // An id of 0 adds a null placeholder. Ids that are not in the map, or whose code array is
        // not exactly three long, add nothing, which shifts later results. Example: {0, 5} with 5
        // mapped to {a, b, c} gives [null, [a, b, c]].
        for (int marketId : marketArr) {
            if (marketId == 0) {
                codeList.add(null);
                continue;
            }
            // marketId is autoboxed to Integer, which matches the key type stored by
            // loadMarketCodes.
            String[] codes = (String[]) marketMap.get(marketId);
            if (codes != null && codes.length == 3) {
                List markCodeList = new ArrayList(codes.length);
                for (String code : codes) {
                    markCodeList.add(code);
                }
                codeList.add(markCodeList);
            }
        }

        return codeList;
    }
}
