package unnamed;

/**
 * 登录结果回调 只要收到response 就调用onResult,  成功 则 onSuccess, 失败 则 onFailure
 */
public interface LoginCallback {
    /**
     * Called for every response: before onSuccess, and after onFailure.
     */
    public void onResult(ResponseData rd,StockRecord stock);
    public void onSuccess(String yybid, String zjzh, StockRecord stock);
    public void onFailure(String yybid, String zjzh, StockRecord stock);
}
