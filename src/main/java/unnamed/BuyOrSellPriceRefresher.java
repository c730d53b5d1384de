/*
 * Fetches the buyable or sellable quantity for the price typed on the buy/sell page and shows it.
 * request builds a query from the price field and schedules it 20 ms later on a single-thread
 * executor. A new request within that delay replaces the executor, so only the last pending query
 * is sent. receive parses the reply and posts BuyCountUpdater or SellCountUpdater to the page.
 * stop releases the instance id and shuts the executor down.
 */
package unnamed;

import com.evtanix.android.weituo.rzrq.RZRQBuyOrSellPage;
import com.evtanix.exception.QueueFullException;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BuyOrSellPriceRefresher implements RequestListener2 {

    final RZRQBuyOrSellPage page;
    private ScheduledExecutorService executor;
    private long delay;
    private TimeUnit timeUnit;
    /**
     * Stays -1 when the id manager throws QueueFullException; both request jobs send it as it is.
     */
    int instanceId;

    public BuyOrSellPriceRefresher(RZRQBuyOrSellPage page) {
        this.page = page;
        this.executor = null;
        this.delay = 20;
        this.timeUnit = TimeUnit.MILLISECONDS;
        this.instanceId = -1;
        try {
            this.instanceId = InstanceIdManager.allocateInstanceId(this);// 获取实例ID
        } catch (QueueFullException e) {
            e.printStackTrace();
        }

    }

    public void stop() {
        InstanceIdManager.releaseInstanceId(this);// 释放实例ID
        if (this.executor != null) {
            this.executor.shutdownNow();// 关闭线程
            this.executor = null;
        }
    }

    /**
     * 收到中间件返回
     */
    @Override
    public void receive(ResponseData data) {
        if (data instanceof QueryResponse) {// 是否这个对象
            QueryResponse response = (QueryResponse) data;
            // Both counts are overwritten on every reply, and either may become null.
            RZRQBuyOrSellPage.setCanBuyCount(page,response.getValue(36614));
            RZRQBuyOrSellPage.setCanSellCount(page,response.getValue(36620));
            // The sell branch is reached only when the buy count is null, so a reply carrying both
            // values updates only the buy label.
            if (RZRQBuyOrSellPage.getCanBuyCount(page) != null) {
                // Keeps the trimmed second line, e.g. "x\n 200 " becomes "200". With a single
                // line, or an empty second line, the raw value stays stored and nothing is posted.
                String[] array = RZRQBuyOrSellPage.getCanBuyCount(page).split("\n");
                if (array.length > 1 && !"".equals(array[1]) && array[1] != null) {
                    RZRQBuyOrSellPage.setCanBuyCount(page,array[1].trim());
                    if(RZRQBuyOrSellPage.getAvailableView(page) != null){
                        page.post(new BuyCountUpdater(this));
                    }
                }
            } else if (RZRQBuyOrSellPage.getCanSellCount(page) != null) {
                String[] array = RZRQBuyOrSellPage.getCanSellCount(page).split("\n");
                if (array.length > 1 && !"".equals(array[1]) && array[1] != null) {
                    RZRQBuyOrSellPage.setCanSellCount(page,array[1].trim());
                    if(RZRQBuyOrSellPage.getAvailableView(page) != null){
                        page.post(new SellCountUpdater(this));
                    }
                }
            }
        }
    }

    @Override
    public void request() {
         String param = buildRequestParams();
        if (param != null) {
            if (this.executor == null) {
                this.executor = Executors.newSingleThreadScheduledExecutor();
                // First call: no executor exists yet, so one is created and the plain job is
                // scheduled.
                this.executor.schedule(new QuoteRequestJob(this, param), this.delay, this.timeUnit);
            } else {
                try {
                    // shutdownNow drops the job still waiting out its delay, so calls within 20 ms
                    // collapse into the last one.
                    this.executor.shutdownNow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.executor = Executors.newSingleThreadScheduledExecutor();
                this.executor.schedule(new QuoteRequestRetryJob(this, param), this.delay, this.timeUnit);
            }
        }
    }

    private String buildRequestParams() {
        String price = RZRQBuyOrSellPage.getPriceEdit(page).getText().toString();
        StringBuilder builder = new StringBuilder();

        // Yields "reqtype=262144\nctrlcount=1\nctrlid_0=2127\nctrlvalue_0=" followed by the price
        // text, which may be empty.
        builder.append("reqtype=").append("262144");
        builder.append("\n").append("ctrlcount=").append("1");
        builder.append("\n").append("ctrlid_0=").append("2127");
        builder.append("\n").append("ctrlvalue_0=").append(price);
        return builder.toString();
    }

}
