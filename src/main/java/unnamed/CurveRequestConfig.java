package unnamed;

/**
 * Settings shared by curve requests: how many K-line points a request asks for.
 */
public class CurveRequestConfig {
    private static CurveRequestConfig instance;
    private int klineCount = 300;

    public static synchronized CurveRequestConfig getInstance() {
        if (instance == null) {
            instance = new CurveRequestConfig();
        }
        return instance;
    }

    public int getKlineCount() {
        return klineCount;
    }
}
