/*
 * Receives binding outcomes from BindingManager: first the success or failure callback, then the
 * response data.
 */
package unnamed;

public interface BindingListener {
    void handleReceiveData(ResponseData responseData, StockRecord stockRecord);

    void onWeituoBindingFaild(String str, String str2, StockRecord stockRecord);

    void onWeituoBindingSuccess(String str, String str2, StockRecord stockRecord);

}
