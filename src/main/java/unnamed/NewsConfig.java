package unnamed;

/**
 * Where the news list of one stock comes from: the address of each page, the reader of its
 * answers and the suffix of its cache files.
 */
public class NewsConfig {
    /** Reads the answers (an XML list: rows of seq, title, ctime, url). */
    public final DataRequest request;
    public final String suffix;
    private final String urlFormat;
    private final String stockCode;

    /**
     * @param urlFormat the address of a page, taking the stock code and the page number
     */
    public NewsConfig(String urlFormat, String stockCode, String suffix, DataRequest request) {
        this.urlFormat = urlFormat;
        this.stockCode = stockCode;
        this.suffix = suffix;
        this.request = request;
    }

    /**
     * @param page the page number, from "1"
     * @return the address of that page of the list
     */
    public String getParam(String page) {
        return String.format(urlFormat, stockCode, page);
    }
}
