/*
 * Resolves a stock's current market id and code and reports the result through a
 * StockInfoCallback. For an info that has a type, getStockInfo3 builds a search URL from a string
 * resource and that type, then runs a StockInfoFetchTask on the thread pool. The task uses the
 * local database first; otherwise it fetches the response and parses it with this class's helpers.
 * Results and requests to show or cancel the waiting dialog come back as messages to
 * StockInfoHandler, which calls the callback and dialog methods here. release clears the callback
 * and dismisses the dialog, after which results are no longer delivered.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.io.UnsupportedEncodingException;
import com.evtanix.plat.android.R;

/**
 * 通过http请求行情数据, 获取股票最新的marketId等信息
 */
public class StockInfoClient {

    /**
     * Read directly by StockInfoHandler when results arrive, and cleared by release.
     */
    StockInfoCallback callback;

    private LoadingDialog waitingDialog;

    // 处理请求结果的回传以及等待对话框的显示和取消
    @SuppressLint("HandlerLeak")
    Handler handler = new StockInfoHandler(this);

    // 显示等待对话框
    final void showWaitingDialog() {
        // Without a UI manager there is no activity to host the dialog, so nothing is shown.
        if (MiddlewareProxy.getUiManager() == null) {
            Logger.info("StockInfoHttpClient", "showWaitingDialog isRequestFinish");
            return;
        }

        // 获取当前Activity
        Activity current = MiddlewareProxy.getUiManager().getActivity();
        // The dialog is created once and reused. A finishing activity gets no new dialog, but a
        // dialog built earlier is still shown.
        if (waitingDialog == null && !current.isFinishing()) {
            waitingDialog = new LoadingDialog(current);
            waitingDialog.setMessage(current.getResources().getString(R.string.searching_tips));
        }

        if (waitingDialog != null) {
            waitingDialog.show();
        }
    }

    // 取消对话框
    final void cancelWaitingDialog() {
        Logger.info("StockInfoHttpClient", "cancelWaitingDialog");
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.cancel();
        }
    }

    /**
     * 获取股票信息, 结果通过回调返回
     * 
     * @param stockInfo
     */
    public void getStockInfo3(StockInfo stockInfo) {
        Logger.info("StockInfoHttpClient", "getStockCodeMarketId");
        // 通过http请求获取最新的marketId
        if (stockInfo != null) {
            handleStockInfoByHttpRequest(stockInfo);
        } else {
            // 否则直接回传结果给调用者
            if (callback != null) {
                callback.dispathStockInfo(stockInfo);
            } else {
                Logger.warn("StockInfoHttpClient",
                        "mStockInfoCallBack is null and srcStockInfo is null when execute getStockInfo() method");
            }
        }
    }

    public void release() {
        callback = null;
        // Clearing the callback makes the handler drop results still arriving from a running fetch
        // task.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    /**
     * 通过http请求获取stockInfo，并更新到数据库
     * 
     * @param srcStockInfo
     */
    private void handleStockInfoByHttpRequest(StockInfo srcStockInfo) {
        Logger.info("StockInfoHttpClient", "handleStockInfoByHttpRequest()");
        // 是否有效
        if (srcStockInfo != null && srcStockInfo.hasType()) {

            // 构建网络查询地址 (拼接)
            String stockSearchURL = String.format(HexinApplication.getInstance().getResources()
                    .getString(R.string.demo_stock_search), srcStockInfo.type);

            // http请求行情数据
            ThreadPool.getInstance().execute(new StockInfoFetchTask(this, srcStockInfo, stockSearchURL));
        } else {

            // 如果上述都不成立，则回传结果给调用者
            if (callback != null) {
                callback.dispathStockInfo(srcStockInfo);
            } else {
                Logger.info("StockInfoHttpClient",
                        "mStockInfoCallBack is null when execute handleStockInfoByHttpRequest method");
            }
        }
    }

    /*
     * 解析行情数据中的marketID以及stockCode
     */
    StockInfo parseStockSearchData(String content, String stockCode) {
        Logger.info("StockInfoHttpClient", " parseStockSearchData");

        String[] lines = null;
        StockInfo stockInfo = null;

        // Null or empty content gives null. Otherwise the first line whose first field matches
        // stockCode wins, and if no line matches, the first line is the fallback.
        if (content == null || "".equals(content)) {
            return stockInfo;
        }
        // (1) 按照"\n"切割
        lines = content.split("\n");

        // (2) 检查
        stockInfo = findStockInfoInLines(lines, stockCode);

        // (3) 没有找到
        if (stockInfo == null) {
            if (lines != null && lines.length > 0) {

                // (4) 返回第一项
                String[] items = lines[0].split("\\|");
                // Fields are split on the pipe character: "a|b|c|d" gives type a, code b, pageId c
                // and marketId d. A first line with fewer than four fields leaves the result null.
                if (items != null && items.length >= 4) {
                    stockInfo = new StockInfo();

                    stockInfo.type = items[0];
                    stockInfo.code = items[1];
                    stockInfo.pageId = items[2];
                    stockInfo.marketId = items[3];
                }
            }
        }
        return stockInfo;
    }

    /*
     * 在各行数据中查找代码匹配的股票信息
     */
    private StockInfo findStockInfoInLines(String[] lines, String keyCode) {
        if (lines == null || lines.length == 0 || keyCode == null) {
            return null;
        }
        for (int index = 0; index < lines.length; index++) {
            String[] items = lines[index].split("\\|");
            if (items != null && items.length >= 4) {
                // The key is compared with the first field, the type, not the code field; for
                // example, key x matches the line "x|y|p|m".
                if (keyCode.equals(items[0])) {
                    StockInfo stockInfo = new StockInfo();

                    stockInfo.type = items[0];
                    stockInfo.code = items[1];
                    stockInfo.pageId = items[2];
                    stockInfo.marketId = items[3];

                    return stockInfo;
                }
            }
        }
        return null;
    }

    public void setStockInfoCallback(StockInfoCallback cb) {
        this.callback = cb;
    }

    String decodeResponseBody(HttpResponse2 resp) throws UnsupportedEncodingException {
        String content;
        // The charset is compared ignoring case. Anything other than GBK or UTF-8, including null,
        // is decoded as GBK.
        if ("GBK".equalsIgnoreCase(resp.charset)) {
            content = new String(resp.body, "GBK");
        } else if ("UTF-8".equalsIgnoreCase(resp.charset)) {
            content = new String(resp.body, "UTF-8");
        } else {
            // 其他情况按照GBK处理
            content = new String(resp.body, "GBK");
        }
        return content;
    }

    void mergeStockInfo(StockInfo stockInfo, StockInfo realStockInfo) {
        // Only a real info that has both a market id and a code is merged. The target's marketId,
        // code and pageId are overwritten, its type is kept, and the merged info is written to the
        // local database; otherwise nothing changes.
        if (realStockInfo != null && realStockInfo.hasMarketId() && realStockInfo.hasCode()) {
            stockInfo.marketId = realStockInfo.marketId;
            stockInfo.code = realStockInfo.code;
            stockInfo.pageId = realStockInfo.pageId;
            // 同时更新本地数据库
            MiddlewareProxy.mergeStockInfoToDB(stockInfo);
        }
    }
}
