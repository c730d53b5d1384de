package unnamed;

/**
 * Kinds of chart pages (by rid) as curve requests treat them.
 */
public class CurvePageType {
    /**
     * K-line pages: their technical unit lists the techs the user chose to show.
     */
    public static boolean isTechType(int type) {
        return CurveResources.isKlinePage(type);
    }

    /**
     * Intraday pages, whose data is updated during trading.
     */
    public static boolean isRealtimeType(int type) {
        return CurveResources.isTimeSharePage(type);
    }

    /**
     * Stock intraday pages, which add the call-auction curve while it is switched on.
     */
    public static boolean isJcmmType(int type) {
        return type == CurveResources.RID_FENSHI || type == CurveResources.RID_FENSHI_LAND;
    }
}
