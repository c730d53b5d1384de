/*
 * Lazily created single instance that starts WeiTuoBindingClient tasks and passes their results
 * on. createBindingTask starts binding at once and returns the task so the caller can later hand
 * it to releaseBinding. Each notify method calls the listener's success or failure callback and
 * then handleReceiveData, and is synchronized so two results on this manager never interleave.
 */
package unnamed;

public class BindingManager {
    private static BindingManager instance;

    private BindingManager() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized BindingManager getInstance() {
        if (instance == null) {
            instance = new BindingManager();
        }
        return instance;
    }

    public void releaseBinding(WeiTuoBindingClient task) {
        if (task != null) {
            task.release();
        }
    }

    public WeiTuoBindingClient createBindingTask(BindingListener listener, StockRecord record, BrokerAccountGroup broker, int flag, String path, String pin, String randomNum) {
        WeiTuoBindingClient task = new WeiTuoBindingClient();
        task.bindWeiTuo(record, broker, flag, path, pin, randomNum, listener);
        return task;
    }

    public synchronized void notifyBindingSuccess(ResponseData resp, String name, String code, StockRecord record, int flag, BindingListener listener) {
        if (listener != null) {
            listener.onWeituoBindingSuccess(name, code, record);
            listener.handleReceiveData(resp, record);
        }
    }

    public synchronized void notifyBindingFailed(ResponseData resp, String name, String code, StockRecord record, BindingListener listener) {
        if (listener != null) {
            listener.onWeituoBindingFaild(name, code, record);
            listener.handleReceiveData(resp, record);
        }
    }
}
