package unnamed;

/**
 * Receives the sync time text and five ZCXX strings.
 */
public interface ChicangView {
    boolean isHaveZCXX();

    void setChiCangSyncTime(String str);

    void setZCXX(String str, String str2, String str3, String str4, String str5);
}
