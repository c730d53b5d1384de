package unnamed;

import java.util.List;

/**
 * One push of the short-term alerts: the new actions, newest first.
 */
public class DxjlResultData {
    private final List list;

    public DxjlResultData(List list) {
        this.list = list;
    }

    /**
     * The actions (DxjlStockItem); a list the receiver may add to.
     */
    public List getList() {
        return list;
    }
}
