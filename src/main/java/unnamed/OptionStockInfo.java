package unnamed;

/**
 * An option contract a trade page is opened with: its name and code, strike price and kind.
 */
public class OptionStockInfo extends StockInfoBase {

    /**
     *  价格  期权行权价
     */
    private String strikePrice;
    /**
     * 期权分类C-认购  P-认沽
     */
    private String optionType;

    private boolean expired = false;

    public OptionStockInfo(String stockName, String stockCode) {
        super(stockName, stockCode);
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    /**
     * An explicitly set type wins. Otherwise the type is derived from the contract name and
     * cached. It stays null if the name contains neither character.
     */
    public String getOptionType() {
        if (optionType != null && !"".equals(optionType)) {
            return optionType;
        }
        if (stockName != null) {
            // "购" is checked first, so a name containing both characters gives "C".
            if (stockName.contains("购")) {
                optionType = "C";
            } else if (stockName.contains("沽")) {
                optionType = "P";
            }
        }
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
