/*
 * View contract for the chicang summary that receives the sync-time text and the Zcxx values.
 */
package unnamed;

public interface ChicangView {
    boolean isHaveZCXX();

    void setChiCangSyncTime(String time);

    void setZCXX(String fundAsset, String capitalAsset, String marketValue, String totalAsset, String totalGainLoss);
}
