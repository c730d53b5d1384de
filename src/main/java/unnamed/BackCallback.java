package unnamed;

/**
 * 按返回键的回调接口
 *
 */
public interface BackCallback {
    /**
     * 按了返回键
     */
    void onBack();
}
