/*
 * Static tables for the market page. columnIdGroups, requestParams and categoryNames share row
 * lengths 4, 3, 3, 3 and 6 for rows 0 to 4. In row 5, the first two are empty while categoryNames
 * has five names. columnIds is a separate list of eight ids.
 */
package unnamed;

public class HangQingConstants {
    public static final int[] columnIds = {2311, 2590,
            2591,
            2592, 2312, 2314,
            2371, 2335};

    public static final int[][] columnIdGroups = {{1206, 1206, 1206, 1206},
            {1522, 1522, 1522},
            {1523, 1523, 1523},
            {1524, 1524, 1524},
            {1208, 1208, 1208, 1208, 1208, 1208},
            {}};


    /**
     * Each request is CRLF-separated key=value lines. Row 0 selects by classifyId with a per-entry
     * rowcount. Rows 1 to 4 each ask for 10 rows from row 0 and vary only sortorder and sortid.
     */
    public static final String[][] requestParams = {
            {"classifyId=7\r\nrowcount=6\r\nstartrow=0",
                    "classifyId=6\r\nrowcount=9\r\nstartrow=0",
                    "classifyId=1\r\nrowcount=8\r\nstartrow=0",
                    "classifyId=3\r\nrowcount=6\r\nstartrow=0"
            },

            {"rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=1\r\nmarketid=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=19",
            },

            {"rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=1\r\nmarketid=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=19",
            },

            {"rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=1\r\nmarketid=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=19",
            },
            {"rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=1\r\nmarketid=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=48",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=34312",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=34311",
                    "rowcount=10\r\nstartrow=0\r\nsortorder=0\r\nmarketid=0\r\nsortid=19",

            },
            {},
    };

    /**
     * These field ids include the columns BankuaiTableAdapter reads: 55, 4, 10 and 34818.
     */
    public static final int[] sortFieldIds = {34338, 55, 10,
            34818, 34821,
            4};
    /**
     * Each of these four-id arrays is ordered 10, sort field, 55, 4. The sort fields match the
     * sortid values used in requestParams. baseFieldIdsA and baseFieldIdsB hold the same ids.
     * extendedFieldIds uses a different order with 35284 last.
     */
    public static final int[] baseFieldIdsA = {10, 34818, 55, 4};
    public static final int[] baseFieldIdsB = {10, 34818, 55, 4};
    public static final int[] fieldIdsWith48 = {10, 48, 55, 4};
    public static final int[] fieldIdsWith34312 = {10, 34312, 55, 4};
    public static final int[] fieldIdsWith34311 = {10, 34311, 55, 4};
    public static final int[] fieldIdsWith19 = {10, 19, 55, 4};
    public static final int[] extendedFieldIds = {34818, 55, 4, 35284};
    public static final int[] emptyFieldIds = new int[0];

    /**
     * Chinese display labels. For rows 0 to 4, entry [i][j] lines up by position with
     * requestParams[i][j]. For example, [1][1] is the losers list and sits where the request uses
     * sortorder=1.
     */
    public static final String[][] categoryNames = {
            {"国内指数", "股指期货", "其他指数", "富时A50指数期货",},
            {"涨幅榜", "跌幅榜", "成交额榜",},
            {"涨幅榜", "跌幅榜", "成交额榜",},
            {"涨幅榜", "跌幅榜", "成交额榜",},
            {"涨幅榜", "跌幅榜", "快速涨幅", "换手率", "量比", "成交额"},
            {"现货市场", "全球市场", "基金", "个股", "债券"},
    };

}
