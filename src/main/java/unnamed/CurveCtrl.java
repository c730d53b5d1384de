package unnamed;

/**
 * Loads the curves of a chart view and carries its events; every curve is known by a key.
 */
public interface CurveCtrl {
    void attachView(CurveStatusListener view);

    void releaseCurve(String key, CurveStatusListener view);

    void registerStock(String key, CurveUnit unit);

    void addDataListener(String key, CurveDataReceiver listener);

    void addListener(String key, CurveCtrlCallback listener);

    void prepareCurve(String key);

    void loadCurve(String key);
}
