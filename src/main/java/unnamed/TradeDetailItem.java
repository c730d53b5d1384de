package unnamed;

/**
 * One row of a level-2 trade list: time, price, volume and the trade count (per-minute list) or
 * serial number (one-by-one list), plus the time its group of trades started.
 */
public class TradeDetailItem {
    private final String[] values;
    private String baseTime;
    private boolean selected;

    public TradeDetailItem(String[] values) {
        this.values = values;
    }

    private String value(int index) {
        return index < values.length ? values[index] : null;
    }

    public String getTime() {
        return value(0);
    }

    public String getPrice() {
        return value(1);
    }

    public String getVolume() {
        return value(2);
    }

    public String getTradeCount() {
        return value(3);
    }

    public String getSerialNumber() {
        return value(3);
    }

    public void setBaseTime(String baseTime) {
        this.baseTime = baseTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
