package unnamed;

import android.content.res.Resources;

/**
 * Zoom steps of K-line charts: each step has a bar width, from narrow to wide.
 */
public class CurveUtils {
    private static final int[] BAR_WIDTHS_DP = {3, 5, 7, 10, 14};
    private static final int DEFAULT_ZOOM = 2;

    public static int getMaxZoomIndex() {
        return BAR_WIDTHS_DP.length;
    }

    /**
     * The zoom step a K-line page starts with.
     */
    public static int getZoomIndex() {
        return DEFAULT_ZOOM;
    }

    /**
     * Width in pixels of one bar at the zoom step, which is also how far a finger moves to scroll
     * by one bar; -1 for a step that does not exist.
     */
    public static int getZoomScale(int zoomIndex) {
        if (zoomIndex < 0 || zoomIndex >= BAR_WIDTHS_DP.length) {
            return -1;
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.max((int) (BAR_WIDTHS_DP[zoomIndex] * density), 1);
    }

    public static int getBarWidth(int zoomIndex) {
        return getZoomScale(zoomIndex);
    }
}
