/*
 * Plain holder for a stock: code, type, market id, name, rank, flags, page id, category and an
 * optional extras map. It has several partial constructors and a copy constructor. The has* checks
 * treat null, blank text and the literal "null" as absent; the market id also treats "-1" as
 * absent. The name and rank pair counts as a valid number only when rank is positive and name is
 * numeric, and clearNumber resets both.
 */
package unnamed;

import com.evtanix.util.HexinUtils;

import java.util.HashMap;

public class StockInfo {

    public int flags = 0;

    public String code;

    public String type;

    public String name;

    public int rank;

    public String marketId;

    public String pageId;

    public String category;

    private HashMap extras;

    public StockInfo() {
    }

    public StockInfo(String code, String type, String marketId) {
        this.code = code;
        this.type = type;
        this.marketId = marketId;
    }

    public StockInfo(String code, String type, int flags) {
        this.code = code;
        this.type = type;
        this.flags = flags;
    }

    /**
     * Copies code, type, name, marketId and flags only; rank, pageId, category and extras keep
     * their defaults.
     */
    public StockInfo(StockInfo stockInfo) {
        this.code = stockInfo.code;
        this.type = stockInfo.type;
        this.name = stockInfo.name;
        this.marketId = stockInfo.marketId;
        this.flags = stockInfo.flags;
    }

    public StockInfo(String code, String type) {
        this.code = code;
        this.type = type;
    }

    public boolean hasMarketId() {
        // Blankness is checked after trim, but "null" and "-1" are compared as exact strings, so "
        // -1 " counts as present.
        return marketId != null && !"".equals(marketId.trim()) && !"null".equals(marketId) && !"-1".equals(marketId);
    }

    public boolean hasCode() {
        return code != null && !"".equals(code.trim()) && !"null".equals(code);
    }

    public boolean hasType() {
        return type != null && !"".equals(type.trim()) && !"null".equals(type);
    }

    public boolean hasValidNumber() {
        // The number text here is read from name.
        return name != null && rank > 0 && !"".equals(name) && HexinUtils.isNumerical(name);
    }

    public void clearNumber() {
        name = null;
        rank = 0;
    }

    public void setExtras(HashMap extras) {
        this.extras = extras;
    }

    public HashMap getExtras() {
        return extras;
    }

}
