package unnamed;

public class WeiTuoTradeParams extends StockInfo {

    /**
     *  价格  期权行权价
     */
    private String strikePrice;
    /**
     * 期权分类C-认购  P-认沽
     */
    private String optionType;

    private boolean expired = false;

    public WeiTuoTradeParams(String code, String type) {
        super(code, type);
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    /**
     * An explicitly set type wins. Otherwise the type is derived from the code and cached. It
     * stays null if the code contains neither character.
     */
    public String getOptionType() {
        if (optionType != null && !"".equals(optionType)) {
            return optionType;
        }
        if (code != null) {
            // "购" is checked first, so a code containing both characters gives "C".
            if (code.contains("购")) {
                optionType = "C";
            } else if (code.contains("沽")) {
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
