package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseIntArray;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.HashMap;

/**
 * Sizes, weights and page kinds of the chart views. A chart view names its kind (rid) in its
 * layout (attribute CurveType); the rid is also the page id of its units.
 */
public class CurveResources {
    public static final int RID_FENSHI = 1;
    public static final int RID_FENSHI_LAND = 2;
    public static final int RID_KLINE = 3;
    public static final int RID_KLINE_LAND = 4;
    public static final int RID_HK_FENSHI = 5;
    public static final int RID_HK_FENSHI_LAND = 6;
    public static final int RID_DP_FENSHI = 7;
    public static final int RID_DP_FENSHI_LAND = 8;
    public static final int RID_DP_KLINE = 9;
    public static final int RID_DP_KLINE_LAND = 10;
    public static final int RID_METAL_FENSHI = 11;
    public static final int RID_METAL_FENSHI_LAND = 12;
    public static final int RID_OPTION_FENSHI = 13;
    public static final int RID_INDEXBAR_FENSHI = 14;
    public static final int RID_DP_FENSHI_OVERLAY = 15;
    public static final int RID_DP_KLINE_OVERLAY = 16;

    private static final int[] KLINE_RIDS = {RID_KLINE, RID_KLINE_LAND, RID_DP_KLINE, RID_DP_KLINE_LAND, RID_DP_KLINE_OVERLAY};
    private static final int[] LAND_RIDS = {RID_FENSHI_LAND, RID_KLINE_LAND, RID_HK_FENSHI_LAND, RID_DP_FENSHI_LAND,
            RID_DP_KLINE_LAND, RID_METAL_FENSHI_LAND};

    /**
     * Pixel sizes by index: 0 width of a scale column, 1 height of a label, 2 label text,
     * 3 scale text, 4 title text, 5 floater text, 6 room under a plot, 11 icon, 12 and 13 button
     * width and height, 21 tip label margin, 22 and 23 title margins of technical units, 24 and 25
     * title margins or paddings of main units.
     */
    public static final int[] sizes;

    /** Weights of the main and the technical unit of a portrait K-line page. */
    public static final int[] verticalWeights = {70, 30};
    /** Weights of the main and two technical units when a page shows two. */
    public static final int[] verticalWeightsDouble = {56, 22, 22};

    /** Button text of the stock-picking label, by tech id. */
    public static final HashMap<Integer, String> displayNames = new HashMap<Integer, String>();
    /** Techs whose stock picking is asked with a period, with the period they default to. */
    public static final SparseIntArray periodMap = new SparseIntArray();

    static {
        float d = Resources.getSystem().getDisplayMetrics().density;
        int[] dp = {40, 18, 11, 10, 12, 10, 20, 0, 0, 0, 0, 16, 24, 24, 0, 0, 0, 0, 0, 0, 0, 8, 2, 2, 4, 4};
        sizes = new int[dp.length];
        for (int i = 0; i < dp.length; i++) {
            sizes[i] = (int) (dp[i] * d);
        }
        displayNames.put(1001, "形态选股");
        displayNames.put(7101, "均线选股");
        displayNames.put(7131, "大单选股");
        displayNames.put(7136, "MACD选股");
        displayNames.put(7137, "KDJ选股");
        displayNames.put(7138, "WR选股");
        displayNames.put(7139, "RSI选股");
        periodMap.put(1001, PeriodConfig.PERIOD_DAY);
        periodMap.put(7101, PeriodConfig.PERIOD_DAY);
        periodMap.put(7131, PeriodConfig.PERIOD_DAY);
    }

    private static boolean in(int value, int[] set) {
        for (int v : set) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKlinePage(int pageId) {
        return in(pageId, KLINE_RIDS);
    }

    public static boolean isTimeSharePage(int pageId) {
        return pageId >= RID_FENSHI && pageId <= RID_DP_KLINE_OVERLAY && !isKlinePage(pageId);
    }

    /**
     * Landscape pages show the stock name between previous and next buttons.
     */
    public static boolean hasTitleLabel(int pageId) {
        return in(pageId, LAND_RIDS);
    }

    /**
     * The tech whose values the scales of a daily page follow.
     */
    public static int getScaleTechId(int pageId) {
        return isKlinePage(pageId) ? CurveDataHelper.TECH_KLINE : CurveDataHelper.TECH_INTRADAY;
    }

    /**
     * Pages whose unit weights follow verticalWeights and verticalWeightsDouble.
     */
    public static boolean isVerticalWeightRid(int rid) {
        return rid == RID_KLINE || rid == RID_DP_KLINE;
    }

    /**
     * Pages that start with their second unit hidden when they hold two technical units.
     */
    public static boolean isAdjustWeightRid(int rid) {
        return rid == RID_DP_KLINE;
    }

    /**
     * The dot drawn where the cursor meets the curve, in the theme's cursor colour.
     */
    public static Bitmap getCursorBitmap(int rid) {
        int size = Math.max(sizes[4] / 2, 4);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.text_dark_color));
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
