/*
 * createTabs checks the market id in a fixed order: index markets first, then the board market
 * "48", and any other market takes the stock tab list. On the stock path, markets for which
 * MiddlewareProxy.isHKMarket is true skip the last two tabs. Every TabInfo made here asks for data
 * when shown.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs under the chart of a stock page, by market: handicap, news, the stock's forum, research
 * reports and large orders for a stock; news only for an index; the board analysis and news for a
 * board.
 */
public class TabListFactory {
    /**
     * Tab ids name the kind of tab; the unused numbers in between never occur in these lists.
     */
    public static final int TAB_PANKOU = 1;
    public static final int TAB_NEWS = 2;
    public static final int TAB_YANBAO = 4;
    public static final int TAB_LGT = 5;
    public static final int TAB_DXJL = 13;
    public static final int TAB_BKFX = 14;

    private static final String[] INDEX_MARKETS = {"16", "32"};

    public static List createTabs(String marketId, String stockCode) {
        List tabs = new ArrayList();
        // An index returns before the board check, so "16" or "32" always yields a single news
        // tab.
        if (isIndex(marketId)) {
            tabs.add(new TabInfo(TAB_NEWS, "新闻", R.layout.fenshi_tab_news, true, "xinwen", null));
            return tabs;
        }
        if ("48".equals(marketId)) {
            tabs.add(new TabInfo(TAB_BKFX, "分析", R.layout.fenshi_tab_bkfx, true, "bkfx", null));
            tabs.add(new TabInfo(TAB_NEWS, "新闻", R.layout.fenshi_tab_news, true, "xinwen", null));
            return tabs;
        }
        tabs.add(new TabInfo(TAB_PANKOU, "盘口", R.layout.fenshi_tab_pankou, true, "pankou", null));
        tabs.add(new TabInfo(TAB_NEWS, "新闻", R.layout.fenshi_tab_news, true, "xinwen", null));
        tabs.add(new TabInfo(TAB_LGT, "论股堂", R.layout.page_lgt_content, true, "lungutang", null));
        // For example, a stock in a Hong Kong market gets three tabs (handicap, news, forum); any
        // other stock gets five.
        if (!MiddlewareProxy.isHKMarket(marketId)) {
            tabs.add(new TabInfo(TAB_YANBAO, "研报", R.layout.fenshi_tab_yanbao, true, "yanbao", null));
            // Only this tab carries a title format, filled with the stock's code and name.
            tabs.add(new TabInfo(TAB_DXJL, "大单", R.layout.fenshi_tab_dxjl, true, "dadan", "%s %s"));
        }
        return tabs;
    }

    /**
     * A null marketId matches nothing here and returns false.
     */
    private static boolean isIndex(String marketId) {
        for (String m : INDEX_MARKETS) {
            if (m.equals(marketId)) {
                return true;
            }
        }
        return false;
    }
}
