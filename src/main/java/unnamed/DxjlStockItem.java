/*
 * Describes one alert row: a stock, the kind of move and when it happened, with display text and
 * color derived from those fields. setMarketId and setTimestamp keep the derived fields in step.
 * The id fixes the masked flag and the kind name through DxjlSettings, and the timestamp fixes the
 * "HH:mm:ss" text. The title and content strings are built from these fields for display.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.evtanix.util.HexinUtils;

public class DxjlStockItem {
    private int marketId;
    private long timestamp;
    private String time;
    private String name;
    private String code;
    private String market;
    private int type;
    /**
     * Derived from marketId by setMarketId; a DxjlDataManager refresh recomputes it when the
     * privacy setting changes.
     */
    private boolean masked = false;
    private String marketName;
    private String note;
    private boolean selfStock;

    public DxjlStockItem() {
    }

    public DxjlStockItem(String stockName, String stockCode, String marketName, int type, long timestamp, int marketId, String note, boolean isSelfStock) {
        this.name = stockName;
        this.code = stockCode;
        this.market = marketName;
        this.type = type;
        this.selfStock = isSelfStock;
        this.note = note;
        // The constructor goes through the setters so that masked, marketName and time are filled
        // in, not just the raw values.
        setMarketId(marketId);
        setTimestamp(timestamp);
    }

    public String getName() {
        return this.name;
    }

    /** When masked, every character but the last is replaced by '*'. */
    public String getDisplayName() {
        String maskedName;
        StringBuffer buffer = new StringBuffer();
        // Example: a masked name "ABCD" gives "***D", and a masked null or empty name gives "".
        // When unmasked, the name is returned as is, null included.
        if (this.masked) {
            if (this.name != null) {
                int length = this.name.length();
                if (length > 0) {
                    String lastChar = String.valueOf(this.name.charAt(length - 1));
                    for (int i = 0; i < length - 1; i++) {
                        buffer.append("*");
                    }
                    buffer.append(lastChar);
                }
            }
            maskedName = buffer.toString();
        } else {
            maskedName = this.name;
        }
        return maskedName;
    }

    public String getCode() {
        return this.code;
    }

    public String getMarket() {
        return this.market;
    }

    public int getType() {
        return this.type;
    }

    public String getTime() {
        return this.time;
    }

    public void setTimestamp(long time) {
        this.timestamp = time;
        this.time = HexinUtils.getFormatTime(time, "HH:mm:ss");
    }

    public int getMarketId() {
        return this.marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
        this.masked = DxjlSettings.isPrivacyOn(marketId);
        this.marketName = DxjlSettings.getName(marketId);
    }

    public String getNote() {
        return this.note;
    }

    public boolean isSelfStock() {
        return this.selfStock;
    }

    public void setSelfStock(boolean isSelfStock) {
        this.selfStock = isSelfStock;
    }

    public boolean isMasked() {
        return this.masked;
    }

    public String getMarketName() {
        return this.marketName;
    }

    public boolean isValid() {
        // A row built with the no-argument constructor has marketId 0 and no market name. It stays
        // invalid until setMarketId gives it a positive id with a non-empty name.
        return !TextUtils.isEmpty(this.marketName) && this.marketId > 0;
    }

    /** The first part of the item's line: its time and stock. */
    public String getTitle() {
        return this.time + " " + getDisplayName();
    }

    /** The second part of the item's line: the kind of action and its note. */
    public String getContent() {
        return this.note != null ? this.marketName + " " + this.note : this.marketName;
    }

    /** Red for the rising kinds, green for the falling ones (DxjlSettings sets them apart). */
    public int getColorValue() {
        // Example: marketId 6 gives red, and 7 gives green.
        return this.marketId < 7 ? Color.RED : Color.GREEN;
    }
}
