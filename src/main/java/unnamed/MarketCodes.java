package unnamed;

/**
 * Market ids by kind of security, as the stock page buttons and the flash order tell markets
 * apart.
 */
public class MarketCodes {
    /** US stocks. */
    public static final String[] US_MARKETS = {"169", "170", "171", "185", "186", "188", "189"};
    /** Hong Kong stocks. */
    public static final String[] HK_MARKETS = {"176", "177", "178", "179", "180", "181", "182"};
    /** Shanghai and Shenzhen A and B shares. */
    public static final String[] HS_MARKETS = {"17", "18", "33", "34"};
    /** Shanghai and Shenzhen funds and bonds. */
    public static final String[] HS_OTHER_MARKETS = {"19", "20", "35", "36"};
    /** Hong Kong stocks traded through the connect. */
    public static final String[] HK_CONNECT_MARKETS = {"73"};

    public static final String[] US_MARKET_IDS = US_MARKETS;
    public static final String[] HK_MARKET_IDS = HK_MARKETS;
    public static final String[] HGT_MARKET_IDS = HK_CONNECT_MARKETS;
    /** Precious metals and Hong Kong indexes: no quick order. */
    public static final String[] OTHER_MARKET_IDS = {"41", "88"};
    /** Share transfer system: listed companies and delisted shares moved there. */
    public static final String[] GZ_LISTED_MARKETS = {"150"};
    /** Share transfer system: basic tier. */
    public static final String[] GZ_BASIC_MARKETS = {"151"};
    /** Share transfer system: innovation tier. */
    public static final String[] GZ_INNOVATION_MARKETS = {"152"};
    /** Share transfer system: shares traded by agreement. */
    public static final String[] GZ_TRANSFER_MARKETS = {"153"};
}
