/*
 * Receives the parsed top entry and the middle and bottom lists, or three nulls on failure.
 */
package unnamed;

import java.util.ArrayList;

public interface ConfigCallback {
    @SuppressWarnings("rawtypes")
    void onConfigLoaded(ConfigEntity topItem, ArrayList middleItems, ArrayList bottomItems);
}
