package unnamed;

/**
 * Cookie状态监听器接口
 */
public interface CookieListener {

    /**
     * Cookie更新回调
     */
    public void cookieUpdated(boolean isSuccess, String rid);

}
