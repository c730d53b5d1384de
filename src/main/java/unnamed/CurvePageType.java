package unnamed;

/**
 * Kinds of chart pages (by rid) as curve requests treat them.
 */
public class CurvePageType {
    /**
     * Stock intraday pages, which add the call-auction curve while it is switched on.
     */
    public static boolean isJcmmType(int type) {
        return type == CurveResources.RID_FENSHI || type == CurveResources.RID_FENSHI_LAND;
    }
}
