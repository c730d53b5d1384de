package unnamed;

/**
 * Receives the curve data a page's data manager got.
 */
public interface CurveDataListener {
    void onDataReceived(byte[] data);
}
