/*
 * Plain holder of runtime fields for a stock entry: name, code, market, remark, level, selected
 * and enabled flags, status, timestamp and extra text. Level, selected, status, timestamp and
 * extra have only setters here. isEnabled returns a private flag that starts false and has no
 * setter in this class.
 */
package unnamed;

public class NewsZXRuntimeData {

    private String stockName;

    private String stockCode;

    private String market;

    private String remark;

    private int level;

    private boolean selected = false;

    private int status;

    /**
     * Boxed Long, so the timestamp is null until set.
     */
    private Long timestamp;

    private String extra;

    private boolean enabled = false;


    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
