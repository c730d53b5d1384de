/*
 * Listener taking a ResponseData detail reply and an argument-free sync-success notice.
 */
package unnamed;

/**
 * 营业部详情
 */
public interface YybDetailListener {
    public void onReceiveYYBDetail(ResponseData rd);
    public void onUdataSyncSuccess();
}
