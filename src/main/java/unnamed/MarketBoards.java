/*
 * Static lookup tables for two board codes, with parallel arrays of short market names and full
 * board names matched by array index.
 */
package unnamed;

import android.text.TextUtils;

public class MarketBoards
{
    /**
     * codes, marketNames and boardNames must keep the same length and order, because each lookup
     * uses one position for all three.
     */
    public static final String[] codes = new String[] { "899002", "899001" };

    public static final String[] marketNames = new String[] { "做市", "成指" };

    public static final String[] boardNames = new String[] { "三板做市", "三板成指" };

    public static final int[] fieldIds = new int[] { 10, 34821, 34818, 19, 4, 55 };

    /**
     * Linear search over codes; for example "899001" matches index 1 and returns "三板成指". Null,
     * empty or unlisted ids return "".
     */
    public static String getBoardName(String marketId)
    {
        String boardName = "";
        if (!TextUtils.isEmpty(marketId))
            for (int i = 0; i < codes.length; i++)
                if (codes[i].equals(marketId))
                {
                    boardName = boardNames[i];
                    break;
                }
        return boardName;
    }

    /**
     * Returns -1 for a null, empty or unlisted code.
     */
    public static int indexOfCode(String code)
    {
        int index = -1;
        if (!TextUtils.isEmpty(code))
            for (int i = 0; i < codes.length; i++)
                if (codes[i].equals(code))
                {
                    index = i;
                    break;
                }
        return index;
    }
}
