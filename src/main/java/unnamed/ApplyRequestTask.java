/*
 * Sends one batch apply request for a list of stock items and tracks the replies until each one is
 * answered or timed out. request builds a body of stock codes, registers this object for an
 * instance id and starts a 20-second timer. Each reply or timeout calls onResponseDone, which
 * lowers remaining and re-arms the timer until the count reaches zero. Results are written back
 * into the owning OneKeyApplyCache, and its listener is notified. finish releases the id, stops
 * the timer and resets items still marked as in progress.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

class ApplyRequestTask implements RequestListener2 {

    protected Timer timer;
    protected TimerTask timerTask;
    ArrayList pendingItems;
    /**
     * Count of replies still expected. It is raised once per item while the body is built, so it
     * only holds a real value after request.
     */
    int remaining;
    final OneKeyApplyCache owner;
    /**
     * Account that was active when the request was sent; a timeout is ignored if the current
     * account differs.
     */
    private String accountKey;

    public ApplyRequestTask(OneKeyApplyCache owner, ArrayList items) {
        this.owner = owner;
        pendingItems = new ArrayList();
        remaining = 0;

        pendingItems.clear();
        if (items != null) {
            pendingItems.addAll(items);
        }
    }

    @Override
    public void receive(ResponseData response) {
        cancelTimeout();

        if (response instanceof DialogMessage) {
            DialogMessage msg = (DialogMessage) response;
            String info = msg.getMessage();
            int id = msg.getCode();

            if (!TextUtils.isEmpty(info)) {
                // The reply is read as stockCode||failTips. With fewer than two parts both stay
                // empty, and the status update then finds no item.
                String[] items = info.split("\\|\\|");

                String stockCode = "", failTips = "";
                if (items != null && items.length >= 2) {
                    stockCode = items[0];
                    failTips = items[1];
                }

                // Code 3004 records success (status 2); any other code records failure (status 0).
                int status = (id == 3004) ? 2 : 0;
                owner.updateItemStatus(status, failTips, stockCode);

                owner.saveToFile();

                if (owner.listener != null) {
                    owner.listener.notifyApplyStatusChange();
                }

            }
        }

        // Runs for non-dialog responses as well, so every reply uses up one expected count.
        onResponseDone();
    }

    public void request() {
        MiddlewareProxy.clearRequestPageList();
        String text = buildRequestBody();
        MiddlewareProxy.request(2633, 22515, sendRequest(), text, true, true, false);
        accountKey = MiddlewareProxy.getCurrentAccount();
        scheduleTimeout();
    }

    private String buildRequestBody() {
        StringBuffer func = new StringBuffer();
        StockApplyItem item;
        Iterator it = pendingItems.iterator();
        while (it.hasNext()) {
            item = (StockApplyItem) it.next();
            // Example: items A and B build "A||B||", which is trimmed to "A||B", and remaining
            // becomes 2.
            remaining++;
            func.append(item.stockCode).append("||");
        }
        StringBuffer value = new StringBuffer();
        if (func.length() > 2) {
            value.append(func.substring(0, func.length() - 2));
        } else {
            value.append(func.toString());
        }
        return String.format("ctrlcount=1\nctrlid_0=2091\nctrlvalue_0=%s", value.toString());
    }

    public int sendRequest() {
        int id = -1;
        try {
            id = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return id;
    }

    protected void scheduleTimeout() {
        if (timer == null) {
            timer = new Timer("OneKey_Apply_Timer");
        }
        if (timerTask != null) {
            cancelTimeout();
        }
        timerTask = new TimeoutTask(this);
        // Each call replaces the previous task, so at most one timeout is pending for this object.
        timer.schedule(timerTask, 20000);
    }

    protected void onResponseDone() {
        remaining--;

        if (remaining > 0) {
            scheduleTimeout();
        } else {
            finish();
        }
    }

    final void onItemTimeout(int index) {
        String account = MiddlewareProxy.getCurrentAccount();

        // index is the current remaining count and is used 1-based: with 3 items and no replies
        // yet, the timeout marks pendingItems[2]. Out-of-range values and account changes are
        // ignored.
        if (TextUtils.equals(accountKey, account) && pendingItems != null && pendingItems.size() >= index && index > 0) {
            StockApplyItem item = (StockApplyItem) pendingItems.get(index - 1);

            owner.updateItemStatus(0, "请求超时", item.stockCode);

            if (owner.listener != null) {
                owner.listener.notifyApplyStatusChange();
            }
        }
    }

    public void finish() {
        InstanceIdManager.releaseInstanceId(this);

        cancelTimeout();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // 将仍在申购中的item状态重置为-1
        owner.resetPendingStatus(accountKey);

        pendingItems.clear();
        accountKey = null;
        remaining = 0;
    }

    protected void cancelTimeout() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
