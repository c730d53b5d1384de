package unnamed;

/**
 * A jump asked for from outside the app: the page to open, the stock to open it with, and who
 * asked. Consumed by MiddlewareProxy.notifyJumpFromOtherApp once the main page is in front.
 */
public class JumpParams {

    private String from;

    private int pageId = -1;

    private String stockCode;

    private String stockName;

    private int[] pageIds;

    private boolean checkCurrentPage;

    public JumpParams(String from, int pageId, String stockCode, String stockName) {
        this.from = from;
        this.pageId = pageId;
        this.stockCode = stockCode;
        this.stockName = stockName;
    }

    public String getFrom() {
        return from;
    }

    public int getPageId() {
        return pageId;
    }

    /**
     * -1 marks the jump as done.
     */
    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    /**
     * @return the pages that already show the stock when they are in front, or null
     */
    public int[] getPageIds() {
        return pageIds;
    }

    public boolean needCheckCurrentPage() {
        return checkCurrentPage;
    }
}
