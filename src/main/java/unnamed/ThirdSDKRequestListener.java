/*
 * Receives the results of third-party SDK requests. The int id is a result code chosen by the
 * caller, for example 900 for QQ login success or 916 for a Sina request exception, and data's
 * type depends on that code.
 */
package unnamed;

public interface ThirdSDKRequestListener {

    /**
     * 第三方sdk请求成功回调方法
     */
    void onThirdSDKRequestSuccess(int id, Object data);

    /**
     * 第三方sdk请求失败回调方法
     */
    void onThirdSDKRequestFail(int id, String msg);
    
    /**
     * 第三方sdk请求取消回调方法
     */
    void onThirdSDKRequestCancel(int id);

}
