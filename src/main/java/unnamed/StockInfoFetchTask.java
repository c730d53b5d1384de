/*
 * Thread-pool worker that resolves one stock info for StockInfoClient. It first reads the local
 * database by type. A record that has a market id and code, and for which isHKMarket is false, is
 * sent back at once, with the requested code swapped in when it differs. Otherwise the worker asks
 * the handler to show the waiting dialog, makes an HTTP request, hides the dialog, and sends the
 * info that the client parses. If the response, its status or its body fails, it sends the request
 * info unchanged. Every result goes as a message to the client's handler.
 */
package unnamed;

import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;

import java.io.UnsupportedEncodingException;

class StockInfoFetchTask implements Runnable {
    final StockInfoClient owner;
    final StockInfo requestInfo;
    final String url;

    StockInfoFetchTask(StockInfoClient owner, StockInfo requestInfo, String url) {
        this.owner = owner;
        this.requestInfo = requestInfo;
        this.url = url;
    }

    @Override
    public void run() {
        // 从数据库中读取一份股票信息
        StockInfo dbStockInfo = MiddlewareProxy.getStockInfo(requestInfo.type);

        Logger.info("StockInfoHttpClient", "EQgotoUnknownFrame 查询数据库marketId=" + 
                (dbStockInfo == null ? "null" : dbStockInfo.marketId));
        // 数据库有此支股票的有效的marketCode且不是hk
        if (dbStockInfo != null && dbStockInfo.hasMarketId() && dbStockInfo.hasCode()
                && !MiddlewareProxy.isHKMarket(dbStockInfo.marketId)) {
            // code不同，需要（拼装）新股票数据
            if (requestInfo.hasCode() && !requestInfo.code.trim().equals(dbStockInfo.code.trim())) {
                // Codes are compared after trimming. Database code A and requested code B send a
                // copy with code B; mergeStockInfo then copies that code, market id and page id
                // back into the database record and saves it.
                StockInfo stockInfo = new StockInfo(dbStockInfo);
                stockInfo.code = requestInfo.code;
                // 将stockinfo发出去
                Message stockInfoMSG = owner.handler.obtainMessage(3, stockInfo);
                owner.handler.sendMessage(stockInfoMSG);
                owner.mergeStockInfo(dbStockInfo, stockInfo);
            } else {
                // 将stockinfo发出去
                Message stockInfoMSG = owner.handler.obtainMessage(3, dbStockInfo);
                owner.handler.sendMessage(stockInfoMSG);
            }
        } else {
            // (1) 请求demo站
            try {
                // The cancel goes out before the show; cancel does nothing unless a dialog is
                // showing, so this closes any dialog still open before a new one appears.
                owner.handler.sendEmptyMessage(5);
                // open progress bar
                owner.handler.sendEmptyMessage(4);
                // 请求Demo站的行情，解析出股票的marketCode
                HttpResponse2 resp = HttpClient2.request(url, null, true,
                        3000, 3000);
                // close progress bar
                owner.handler.sendEmptyMessage(5);

                if (resp != null) {
                    Logger.info("StockInfoHttpClient", " handleStockInfoByHttpRequest msg.code="
                            + resp.code);

                    // A non-200 status sends the original request info with code 1 and returns,
                    // skipping the fallback send at the end.
                    if (resp.code != 200) {
                        // 将缓存的StockInfo发出去
                        Message stockInfoMSG = owner.handler.obtainMessage(1, requestInfo);
                        owner.handler.sendMessage(stockInfoMSG);
                        Logger.info("StockInfoHttpClient",
                                " http connected fail when getStockInfoByHttpRequest");
                        return;
                    }

                    // 响应内容不为null
                    if (resp.body != null) {
                        // 1. 解码内容
                        String content = owner.decodeResponseBody(resp);

                        // 2. 切割字符串
                        if (content != null && !"".equals(content.trim())) {
                            // 从网络解析拿到一份股票信息
                            StockInfo netStockInfo = owner.parseStockSearchData(content, requestInfo.type);

                            // 将MarketCode结果发出去
                            Message stockInfoMSG = owner.handler.obtainMessage(2, netStockInfo);
                            owner.handler.sendMessage(stockInfoMSG);

                            // 合并缓存(写数据库)
                            owner.mergeStockInfo(requestInfo, netStockInfo);

                            return;

                        } else {
                            Logger.info("StockInfoHttpClient",
                                " response content is null or other request is finished "+
                                " when getStockInfoByHttpRequest");
                        }

                    } else {
                        Logger
                            .info("StockInfoHttpClient",
                                "msg.contentBytes==null when execute getStockInfoByHttpRequest method");
                    }
                } else {
                    Logger
                        .info("StockInfoHttpClient",
                            " http request occur a badly problem when execute getStockInfoByHttpRequest() method");
                }

                // 将缓存的StockInfo发出去
                Message stockInfoMSG = owner.handler.obtainMessage(3, requestInfo);
                owner.handler.sendMessage(stockInfoMSG);
            } catch (UnsupportedEncodingException e) {
                // A decoding failure is only logged, so no result message follows; the dialog was
                // already cancelled before decoding.
                e.printStackTrace();
            }
        }
    }
}
