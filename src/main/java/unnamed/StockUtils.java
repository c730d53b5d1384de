/*
 * Helpers for trade requests: a digit pattern, a builder for ctrl id/value request text, and
 * checks for two market labels.
 */
package unnamed;

import java.util.regex.Pattern;

public class StockUtils {

    /**
     * Matches one or more digits; leading zeros such as 007 are allowed.
     */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]\\d*");

    public static String buildReqInfo2(int[] ids, String[] values) {
        String contentReqText = "";
        // The arrays must be non-null, equally long and non-empty; otherwise an error is logged
        // and an empty string is returned.
        if (ids != null && values != null && ids.length == values.length && ids.length != 0) {
            int idLen = ids.length;
            StringBuilder sb = new StringBuilder();
            // Lines end in CRLF. For example, ids {10} and values {"x"} give ctrlcount=1,
            // ctrlid_0=10 and ctrlvalue_0=x, one per line.
            sb.append("ctrlcount=").append(idLen).append("\r\n");
            for (int i = 0; i < idLen; i++) {
                sb.append("ctrlid_").append(i).append("=").append(ids[i]).append("\r\n");
                sb.append("ctrlvalue_").append(i).append("=").append(values[i]).append("\r\n");
            }
            contentReqText = sb.toString();
        } else {
            Logger.log("WeituoStockApply", "buildReqInfo():param is error");
        }
        return contentReqText;
    }

    public static boolean isShanghai(String market) {
        return market != null && "沪".equals(market);
    }

    public static boolean isShenzhen(String market) {
        return market != null && "深".equals(market);
    }
}
