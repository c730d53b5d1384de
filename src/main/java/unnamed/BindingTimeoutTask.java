/*
 * Timer task that reports its client's pending binding request as failed, with no response data,
 * when it fires.
 */
package unnamed;

import java.util.TimerTask;

/**
 * 绑定请求超时后按失败处理
 */
class BindingTimeoutTask extends TimerTask {

    final WeiTuoBindingClient client;

    BindingTimeoutTask(WeiTuoBindingClient weituoBindingClient) {
        client = weituoBindingClient;
    }

    @Override
    public void run() {
        client.notifyFailure(null);
    }
}
