/*
 * Computes position profit locally from quote data. requestStockList formats a stock list and
 * sends the request with this object as listener. When the response is a StuffTableStruct, receive
 * stops real-time data and calls calculate. calculate reads four columns, combines them with the
 * page's stock models and a copy of its deal list in the trade data manager, and posts the result
 * as a YingKuiResultUpdater. request is empty, so quotes are fetched only through
 * requestStockList.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.YKChiCangMingXi;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plugininterface.ChiCangYingKuiResult;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 盈亏计算器 - 本地计算持仓盈亏数据
 *
 * <p>请求行情数据，结合交易明细计算盈亏结果。</p>
 */
public class YingKuiCalculator implements RequestListener2 {

    /** YKChiCangMingXi处理器 */
    final YKChiCangMingXi page;
    /** 股票请求格式 */
    public final String stockListFormat;

    /**
     * 构造盈亏计算器
     *
     * @param ykChiCangMingXiPage YKChiCangMingXi实例
     */
    public YingKuiCalculator(YKChiCangMingXi ykChiCangMingXiPage) {
        this.page = ykChiCangMingXiPage;
        // The %s takes the stock list and rowcount is fixed at 1; for example, "ABC" gives
        // stocklist=ABC, then \n\r, then rowcount=1.
        this.stockListFormat = "stocklist=%s\n\rrowcount=1";
    }

    @Override
    public void receive(ResponseData response) {
        // Real-time data is stopped before the type check, so it stops even for responses that are
        // not tables.
        MiddlewareProxy.requestStopRealTimeData();
        if (response instanceof StuffTableStruct) {
            calculate(response);
        }
    }

    /**
     * 请求指定股票列表的行情数据
     *
     * @param stockList 股票代码列表
     */
    public void requestStockList(String stockList) {
        // A null stock list sends nothing.
        if (stockList != null) {
            String requestParams = String.format(stockListFormat, stockList);
            try {
                // Each call allocates a new instance id for this object; unregister releases it.
                MiddlewareProxy.request(2250, 1307,
                        InstanceIdManager.allocateInstanceId(this),
                        requestParams, true, false);
            } catch (QueueFullException e) {
                // A full queue is only printed, so no result is posted for this request.
                e.printStackTrace();
            }
        }
    }

    public void unregister() {
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void request() {
    }

    /**
     * 根据行情和交易明细计算盈亏
     */
    private void calculate(ResponseData response) {
        if (response instanceof StuffTableStruct) {
            StuffTableStruct table = (StuffTableStruct) response;
            int rowCount = table.getRowCount();

            // A table with zero rows posts nothing and leaves the display unchanged.
            if (rowCount > 0) {
                // Columns are chosen by indexes 1, 2, 8 and 9 of the page's column id array.
                String[] stockCodes = table.getStringArray(YKChiCangMingXi.getColumnIds()[1]);
                String[] costPrices = table.getStringArray(YKChiCangMingXi.getColumnIds()[2]);
                String[] labels1 = table.getStringArray(YKChiCangMingXi.getColumnIds()[8]);
                String[] labels2 = table.getStringArray(YKChiCangMingXi.getColumnIds()[9]);

                // The calculation runs only when all four columns exist and each has exactly
                // rowCount entries; any mismatch skips the update without a message.
                if (stockCodes != null && costPrices != null && labels1 != null
                        && labels2 != null && stockCodes.length == rowCount
                        && costPrices.length == rowCount && labels1.length == rowCount
                        && labels2.length == rowCount) {

                    ArrayList stockInfoList = YKChiCangMingXi.buildStockModelsOf(page);
                    // Copied into a new Vector, so appends to the page's list after this point do
                    // not change the input to this calculation.
                    Vector dealList = new Vector(YKChiCangMingXi.getDealListOf(page));

                    ChiCangYingKuiResult result = YKChiCangMingXi.getTradeDataManagerOf(page)
                            .calculateChiCang(stockCodes, costPrices, labels1, stockInfoList, dealList, 1, false);

                    // A null result leaves the display unchanged.
                    if (result != null) {
                        // The update is posted so the text view is changed on the page's thread.
                        page.post(new YingKuiResultUpdater(this, result));
                    }
                }
            }
        }
    }
}
