/*
 * Posted after a stale-data refresh. It detaches the request's update listener, then reruns
 * dispatch with the stock info saved on the request.
 */
package unnamed;

class RefreshTask implements Runnable {
    final RequestMessage requestMessage;

    RefreshTask(final RequestMessage requestMessage) {
        this.requestMessage = requestMessage;
    }

    @Override
    public void run() {
        if (this.requestMessage.ztRequest != null) {
            this.requestMessage.ztRequest.setListener(null);
        }
        this.requestMessage.dispathStockInfo(this.requestMessage.stockInfo);
    }
}
