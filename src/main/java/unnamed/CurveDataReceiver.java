package unnamed;

import java.util.HashMap;
import java.util.Set;

/**
 * Receives the answers to the curve requests it made.
 */
public interface CurveDataReceiver {
    void onSetReceived(Set dataIds);

    void receiveData(CurveDataProvider dataProvider);

    void onMapReceived(HashMap data);
}
