/*
 * Receives the resolved stock info, which may be null.
 */
package unnamed;

/**
 * 用于stockInfo查询完成之后的回调
 * 
 */
public interface StockInfoCallback {

    public void dispathStockInfo(StockInfo stockInfo);
}
