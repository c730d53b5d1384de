/*
 * Asks the server for a quantity limit tied to the price typed into the transaction's price input,
 * and posts the answer to the UI handler as message 11. request() builds a request only in buy
 * mode and schedules a PriceRequestTask 20 ms ahead on the shared scheduler, cancelling the one
 * still pending, so quick typing sends just the last price. The task calls subscribe() for an
 * instance id that routes the reply to receive(). cancelTask() releases that id and cancels any
 * pending task.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.exception.QueueFullException;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PriceChangeRequester
implements RequestListener2 {
    final Transaction transaction;
    /**
     * Future of the latest scheduled task; it is null until request() schedules one and again
     * after cancelTask().
     */
    private ScheduledFuture taskFuture;
    private long interval;
    private TimeUnit timeUnit;

    public PriceChangeRequester(Transaction transaction) {
        this.transaction = transaction;
        this.taskFuture = null;
        this.interval = 20L;
        this.timeUnit = TimeUnit.MILLISECONDS;
    }

    /**
     * Returns -1 when the id queue is full; the exception is printed, not thrown, so the request
     * still goes out with -1.
     */
    final int subscribe() {
        int instanceId = -1;
        try {
            instanceId = InstanceIdManager.allocateInstanceId(this);
        }
        catch (QueueFullException queueFullException) {
            queueFullException.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void receive(ResponseData responseData) {
        Logger.debug("KOP", "PriceChangeRequestClient receive()");
        if (responseData instanceof QueryResponse) {
            // The value for field 36614 is split on newlines. Example: "a\n500\nlot" gives value
            // "500" and unit "lot"; "a\n500" gives "500" with the default unit; a single line
            // "500" uses that line itself.
            String text = ((QueryResponse) responseData).getValue(36614);
            if (text != null) {
                String[] lines = text.split("\n");
                String value;
                if (lines.length > 2) {
                    value = lines[1];
                    Transaction.setUnit(this.transaction, lines[2]);
                } else {
                    value = lines.length > 1 ? lines[1] : lines[0];
                    Transaction.setUnit(this.transaction, "\u80a1");
                }
                // Posting to the handler makes the label update run on the handler's thread rather
                // than on the thread that delivered the reply.
                Message message = Transaction.getHandler(this.transaction).obtainMessage(11, value);
                Transaction.getHandler(this.transaction).sendMessage(message);
            }
        }
    }

    public void cancelTask() {
        InstanceIdManager.releaseInstanceId(this);
        Logger.log("AM_TRADE", "Transaction_PriceChangeRequestClient_onRemove:taskFuture=" + this.taskFuture);
        ThreadPool.cancelTask(this.taskFuture, true);
        this.taskFuture = null;
    }

    @Override
    public void request() {
        String requestText = null;
        if (Transaction.isBuyMode(this.transaction)) {
            requestText = this.buildRequestText("4492");
        }
        if (requestText != null) {
            PriceRequestTask priceRequestTask = new PriceRequestTask(this, requestText);
            // Cancelling before rescheduling keeps at most one pending task, so each new price
            // restarts the 20 ms wait.
            ThreadPool.cancelTask(this.taskFuture, true);
            this.taskFuture = ThreadPool.getScheduler().schedule(priceRequestTask, this.interval, this.timeUnit);
        }
    }

    /**
     * Builds key=value lines: one control (id 2127) carries the raw price text, and reqctrl comes
     * last with no trailing newline.
     */
    private String buildRequestText(String reqCtrl) {
        String price = Transaction.getPriceInput(this.transaction).getText().toString();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("reqtype=262144\n");
        stringBuilder.append("ctrlcount=1\n");
        stringBuilder.append("ctrlid_0=2127\n");
        stringBuilder.append("ctrlvalue_0=").append(price).append("\n");
        stringBuilder.append("reqctrl=").append(reqCtrl);
        return stringBuilder.toString();
    }
}
