/*
 * Receives the whole result map after CurveDataManager.refresh rebuilds request parameters.
 */
package unnamed;

import java.util.HashMap;

public interface CurveDataCallback
{
    void onResult(HashMap allStockDataMap);
}
