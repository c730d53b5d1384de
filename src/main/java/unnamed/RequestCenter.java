package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the curve requests the page data managers sent until they are answered.
 */
public class RequestCenter {
    private static RequestCenter instance;
    private final List<CurveRequest> requests = new ArrayList<CurveRequest>();

    public static synchronized RequestCenter getInstance() {
        if (instance == null) {
            instance = new RequestCenter();
        }
        return instance;
    }

    public synchronized void add(CurveRequest request) {
        requests.add(request);
    }

    /**
     * Drops the requests already answered.
     */
    public synchronized void cleanUp() {
        for (Iterator<CurveRequest> it = requests.iterator(); it.hasNext();) {
            if (!it.next().isPending()) {
                it.remove();
            }
        }
    }
}
