/*
 * Callback that receives a YunyingInfo object when its data arrives.
 */
package unnamed;

public interface YunyingDataListener {
    void notifyYunyingDataArrive(YunyingInfo yunyingInfo);
}
