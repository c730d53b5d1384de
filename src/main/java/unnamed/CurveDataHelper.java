/*
 * Builds a drawable curve from a table answer. buildProvider copies the answer's columns into a
 * CurveObject as numeric series, with unreadable entries as NaN. computeTech then branches on the
 * tech id, writes each derived series into the same object through the rolling helpers (ma, ema,
 * kdj, rsi, wr, boll), and returns a text description of the lines, which CurveLineParser turns
 * into drawable lines. Parameters come from TechDataManager, searched among shown techs before
 * hidden ones, with per-tech defaults when none are set. The last chosen techs are static fields
 * shared by every caller.
 */
package unnamed;

import android.graphics.Paint;

import com.evtanix.android.component.curve.CurveLineParser;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.HashMap;

/**
 * Turns curve answers into curves: reads the table columns (1 time, 6 previous close, 7 open,
 * 8 high, 9 low, 10 price, 11 close, 13 volume, 19 amount) and computes the technical lines
 * (moving averages, MACD, KDJ, RSI, WR, BOLL, BIAS, DMA, VR, CCI, EXPMA, BBI, OBV, TRIX, DPO, SAR,
 * DMI, ASI, ARBR) from
 * them, with the parameters the user set for each (TechDataManager), else the defaults.
 */
public class CurveDataHelper {
    public static final int TECH_INTRADAY = 7001;
    public static final int TECH_INTRADAY_VOL = 7003;
    public static final int TECH_KLINE = 7101;
    public static final int TECH_VOL = 7102;
    public static final int TECH_MACD = 7103;
    public static final int TECH_KDJ = 7104;
    public static final int TECH_RSI = 7105;
    public static final int TECH_WR = 7106;
    public static final int TECH_VR = 7107;
    public static final int TECH_CCI = 7112;
    public static final int TECH_DMA = 7113;
    public static final int TECH_BOLL = 7114;
    public static final int TECH_SAR = 7115;
    public static final int TECH_BIAS = 7116;
    public static final int TECH_DMI = 7117;
    public static final int TECH_EXPMA = 7118;
    public static final int TECH_ASI = 7119;
    public static final int TECH_ARBR = 7120;
    public static final int TECH_DPO = 7121;
    public static final int TECH_TRIX = 7122;
    public static final int TECH_BBI = 7123;
    public static final int TECH_OBV = 7124;

    /** Minutes of the day bounding the two trading sessions, 09:30-11:30 and 13:00-15:00. */
    private static final int[] SESSION_MINUTES = {570, 690, 780, 900};
    /**
     * Cache key under which intraday curves carry the session bounds.
     */
    private static final int KEY_SESSIONS = 32770;
    private static final int SERIES_PRICE = 10;
    private static final int SERIES_VOLUME = 13;
    private static final int SERIES_AMOUNT = 19;
    /**
     * Not a table column: the average price series that computeTech derives for the intraday
     * curve.
     */
    private static final int SERIES_AVERAGE = 40;
    /** Palette colours of a tech's lines, in order. */
    private static final int[] LINE_COLORS = {15, 13, 12, 2, 10, 5};

    /**
     * Display name of each tech; its key set is also the set getDrawableTechs reports.
     */
    private static final HashMap<Integer, String> NAMES = new HashMap<Integer, String>();

    static {
        // Ids and names are paired by index, so both arrays must stay the same length and order; a
        // shorter names array would throw during class initialisation.
        int[] ids = {TECH_INTRADAY, TECH_INTRADAY_VOL, TECH_KLINE, TECH_VOL, TECH_MACD, TECH_KDJ, TECH_RSI, TECH_WR,
                TECH_VR, TECH_CCI, TECH_DMA, TECH_BOLL, TECH_BIAS, TECH_EXPMA, TECH_DPO, TECH_TRIX, TECH_BBI, TECH_OBV,
                TECH_SAR, TECH_DMI, TECH_ASI, TECH_ARBR};
        String[] names = {"分时", "分时量", "K线", "VOL", "MACD", "KDJ", "RSI", "WR", "VR", "CCI", "DMA", "BOLL", "BIAS",
                "EXPMA", "DPO", "TRIX", "BBI", "OBV", "SAR", "DMI", "ASI", "ARBR"};
        for (int i = 0; i < ids.length; i++) {
            NAMES.put(ids[i], names[i]);
        }
    }

    /**
     * @return the ids of the techs whose curves this class computes
     */
    public static int[] getDrawableTechs() {
        // The ids come in the HashMap's key order, not in declaration order, so callers should not
        // rely on their order.
        int[] ids = new int[NAMES.size()];
        int i = 0;
        for (Integer id : NAMES.keySet()) {
            ids[i++] = id;
        }
        return ids;
    }

    /**
     * Both stay -1 until updateTechState records a choice, and being static they are shared by
     * every page.
     */
    private static int lastDailyTech = -1;
    private static int lastIntradayTech = -1;

    /**
     * Remembers the technical curve last chosen, for daily and for other pages.
     */
    public static void updateTechState(int techId, boolean isDaily) {
        if (isDaily) {
            lastDailyTech = techId;
        } else {
            lastIntradayTech = techId;
        }
    }

    /**
     * The technical curve last chosen on such pages, or -1.
     */
    public static int getLastTech(boolean isDaily) {
        return isDaily ? lastDailyTech : lastIntradayTech;
    }

    /**
     * Decimals of the scale labels: none for volumes, three for the prices of funds (codes
     * starting 15, 16 or 5), the curve's own decimals for other prices, two for indicators.
     */
    public static int computePrecision(int pageId, int techId, int decimal, StockInfo stockInfo) {
        // Volume scales show whole numbers only.
        if (techId == TECH_VOL || techId == TECH_INTRADAY_VOL) {
            return 0;
        }
        // BOLL is drawn in price terms, so it gets price decimals like the K-line and the intraday
        // price.
        if (techId == TECH_INTRADAY || techId == TECH_KLINE || techId == TECH_BOLL) {
            String code = stockInfo != null ? stockInfo.type : null;
            // For example, a code starting "150" gives 3, while one starting "600" gives the
            // curve's own decimal.
            if (code != null && (code.startsWith("15") || code.startsWith("16") || code.startsWith("5"))) {
                return 3;
            }
            return decimal;
        }
        return 2;
    }

    /**
     * Shrinks the paint's text size until text is narrower than width.
     */
    public static void fitTextSize(Paint paint, String text, float width) {
        // Null text or a zero width leaves the size alone; otherwise the loop would shrink the
        // text all the way down to 1.
        if (text == null || width <= 0) {
            return;
        }
        float size = paint.getTextSize();
        // The paint passed in is changed in place, in 0.5 steps, and the loop stops at size 1 even
        // if the text is still too wide, so it always ends.
        while (size > 1 && paint.measureText(text) >= width) {
            size -= 0.5f;
            paint.setTextSize(size);
        }
    }

    /**
     * The curve of techId built from a table answer, with the texts it shows.
     */
    public static CurveDataProvider buildProvider(StuffTableStruct table, int techId, boolean intraday, boolean main) {
        String name = NAMES.get(techId);
        // Ids missing from NAMES take their name from BehaviorReporter.
        CurveObject curve = new CurveObject(techId, name != null ? name : BehaviorReporter.getFieldName(techId));
        // The time series is always put, as an empty array when the answer has no time column.
        curve.putSeries(CurveObject.SERIES_TIME, column(table, CurveObject.SERIES_TIME));
        for (int id : new int[] {CurveObject.SERIES_OPEN, CurveObject.SERIES_HIGH, CurveObject.SERIES_LOW,
                CurveObject.SERIES_CLOSE, SERIES_PRICE, SERIES_VOLUME, SERIES_AMOUNT}) {
            double[] values = column(table, id);
            // Columns the answer lacks are not put, which leaves those series absent for the null
            // checks in computeTech.
            if (values.length > 0) {
                curve.putSeries(id, values);
            }
        }
        // Column 6 is read for every curve but used only on intraday pages.
        double[] lastClose = column(table, 6);
        if (intraday) {
            curve.setMaxCount(241);
            curve.putCacheData(KEY_SESSIONS, SESSION_MINUTES);
            // prices stand about the previous close; volumes from 0
            if (lastClose.length > 0 && techId != TECH_INTRADAY_VOL) {
                curve.setRefValue(lastClose[0]);
            }
        }
        // computeTech must run before the provider is built, because it writes the derived series
        // into the curve that the parsed lines refer to.
        curve.setLines(CurveLineParser.parse(computeTech(curve, techId)));
        CurveDataProvider provider = new CurveDataProvider(curve, main);
        if (techId == TECH_VOL || techId == TECH_INTRADAY_VOL) {
            provider.setDivisor(100);
        }
        return provider;
    }

    /**
     * A column as numbers; "--", empty or unreadable entries become NaN.
     */
    private static double[] column(StuffTableStruct table, int id) {
        // A missing column becomes an empty array, not null, so callers test its length.
        String[] texts = table.getStringArray(id);
        if (texts == null) {
            return new double[0];
        }
        double[] values = new double[texts.length];
        for (int i = 0; i < texts.length; i++) {
            try {
                // "--" throws NumberFormatException and a null entry throws NullPointerException
                // on trim; both are RuntimeExceptions and give NaN, while " 12.5 " parses to 12.5.
                values[i] = Double.parseDouble(texts[i].trim());
            } catch (RuntimeException e) {
                values[i] = Double.NaN;
            }
        }
        return values;
    }

    /**
     * Puts the tech's series into the curve, computed with the user's parameters.
     *
     * @return the description of its lines (see CurveLineParser)
     */
    private static String computeTech(CurveObject c, int techId) {
        double[] close = c.getSeries(CurveObject.SERIES_CLOSE);
        double[] high = c.getSeries(CurveObject.SERIES_HIGH);
        double[] low = c.getSeries(CurveObject.SERIES_LOW);
        double[] volume = c.getSeries(SERIES_VOLUME);
        // The intraday and volume curves are settled before the null check, since they do not need
        // close, high or low.
        if (techId == TECH_INTRADAY) {
            c.putSeries(SERIES_AVERAGE, average(c.getSeries(SERIES_AMOUNT), volume, c.getSeries(SERIES_PRICE)));
            // Each line is described as name, series id, style, palette colour and optional
            // decimals; lines are joined by ";".
            return "价格,10,line,15;均价,40,line,13";
        } else if (techId == TECH_INTRADAY_VOL) {
            return "成交量,13,bar,13,0";
        } else if (techId == TECH_VOL) {
            StringBuilder lines = new StringBuilder("VOL,13,bar,13,0");
            int[] periods = periods("VOL", 5, 10);
            // Without a volume series only the bars are described. The moving averages take series
            // ids 111, 112 and so on.
            for (int i = 0; i < periods.length && volume != null; i++) {
                lines.append(line(";MA" + periods[i], 111 + i, i, 0, c, ma(volume, periods[i])));
            }
            return lines.toString();
        } else if (close == null || high == null || low == null) {
            return "";
        }
        // The first entry must not start with ";", which is why later entries are built as (i > 0
        // ? ";X" : "X").
        StringBuilder lines = new StringBuilder();
        switch (techId) {
        case TECH_KLINE: {
            lines.append("收,11,candle,15");
            int[] periods = periods("KLINE", 5, 10, 20, 30);
            for (int i = 0; i < periods.length; i++) {
                lines.append(line(";MA" + periods[i], 101 + i, i, -1, c, ma(close, periods[i])));
            }
            break;
        }
        case TECH_MACD: {
            int[] p = params("MACD", new String[] {"DIF_S", "DIF_L", "DEA"}, 12, 26, 9);
            double[] shortEma = ema(close, p[0]);
            double[] longEma = ema(close, p[1]);
            double[] dif = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                // DIF is the short EMA minus the long EMA; with a constant close of 10 both EMAs
                // stay at 10, and DIF, DEA and MACD are all 0.
                dif[i] = shortEma[i] - longEma[i];
            }
            double[] dea = ema(dif, p[2]);
            double[] macd = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                macd[i] = 2 * (dif[i] - dea[i]);
            }
            lines.append(line("DIF", 121, 0, 3, c, dif)).append(line(";DEA", 122, 1, 3, c, dea));
            // The MACD bars are put directly rather than through line(), because line() would
            // describe them as a line instead of a stick.
            c.putSeries(123, macd);
            lines.append(";MACD,123,stick,12,3");
            break;
        }
        case TECH_KDJ:
            kdj(c, close, high, low, params("KDJ", new String[] {"K", "D", "J"}, 9, 3, 3));
            lines.append("K,131,line,15,2;D,132,line,13,2;J,133,line,12,2");
            break;
        case TECH_RSI: {
            int[] periods = periods("RSI", 6, 12, 24);
            for (int i = 0; i < periods.length; i++) {
                lines.append(line((i > 0 ? ";RSI" : "RSI") + periods[i], 141 + i, i, 2, c, rsi(close, periods[i])));
            }
            break;
        }
        case TECH_WR: {
            int[] periods = periods("WR", 14);
            for (int i = 0; i < periods.length; i++) {
                lines.append(line((i > 0 ? ";WR" : "WR") + periods[i], 151 + i, i, 2, c, wr(close, high, low, periods[i])));
            }
            break;
        }
        case TECH_BOLL: {
            int[] p = params("BOLL", new String[] {"MD", "WIDTH"}, 20, 2);
            boll(c, close, p[0], p[1]);
            lines.append("MID,161,line,15;UPPER,162,line,13;LOWER,163,line,12");
            break;
        }
        case TECH_BIAS: {
            int[] periods = periods("BIAS", 6, 12, 24);
            for (int i = 0; i < periods.length; i++) {
                double[] ma = ma(close, periods[i]);
                double[] bias = new double[close.length];
                for (int j = 0; j < close.length; j++) {
                    // The MA is NaN until the period has filled, and BIAS is NaN with it.
                    bias[j] = (close[j] - ma[j]) * 100 / ma[j];
                }
                lines.append(line((i > 0 ? ";BIAS" : "BIAS") + periods[i], 171 + i, i, 2, c, bias));
            }
            break;
        }
        case TECH_DMA: {
            int[] p = params("DMA", new String[] {"DDD_S", "DDD_L", "AMA"}, 10, 50, 10);
            double[] shortMa = ma(close, p[0]);
            double[] longMa = ma(close, p[1]);
            double[] ddd = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                ddd[i] = shortMa[i] - longMa[i];
            }
            lines.append(line("DDD", 181, 0, 2, c, ddd)).append(line(";AMA", 182, 1, 2, c, ma(ddd, p[2])));
            break;
        }
        case TECH_VR: {
            int n = params("VR", new String[] {"PERIOD0"}, 26)[0];
            double[] vr = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                double up = 0;
                double down = 0;
                // The window starts no earlier than bar 1 because each bar is compared with the
                // one before it; a bar with an unchanged close adds half its volume to each side.
                for (int j = Math.max(1, i - n + 1); j <= i; j++) {
                    up += close[j] > close[j - 1] ? volume[j] : close[j] == close[j - 1] ? volume[j] / 2 : 0;
                    down += close[j] < close[j - 1] ? volume[j] : close[j] == close[j - 1] ? volume[j] / 2 : 0;
                }
                // VR is NaN for the first n bars and whenever the window holds no falling volume;
                // for example, with n = 26, i = 25 gives NaN.
                vr[i] = i >= n && down > 0 ? up * 100 / down : Double.NaN;
            }
            lines.append(line("VR", 191, 0, 2, c, vr));
            break;
        }
        case TECH_CCI: {
            int n = params("CCI", new String[] {"PERIOD0"}, 14)[0];
            double[] tp = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                tp[i] = (high[i] + low[i] + close[i]) / 3;
            }
            double[] ma = ma(tp, n);
            double[] cci = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                double dev = 0;
                // Before the window fills, j starts below 0 and the condition fails at once, so
                // dev stays 0 and CCI is NaN; for example, n = 14 and i = 5 start at j = -8.
                for (int j = i - n + 1; j <= i && j >= 0; j++) {
                    dev += Math.abs(tp[j] - ma[i]) / n;
                }
                // The mean deviation is scaled by 0.015, and a zero deviation gives NaN instead of
                // a division by zero.
                cci[i] = i >= n - 1 && dev > 0 ? (tp[i] - ma[i]) / (0.015 * dev) : Double.NaN;
            }
            lines.append(line("CCI", 201, 0, 2, c, cci));
            break;
        }
        case TECH_EXPMA: {
            int[] p = params("EXPMA", new String[] {"P1", "P2", "P3", "P4"}, 5, 10, 20, 60);
            for (int i = 0; i < p.length; i++) {
                // Each of the four parameters is the span of one EMA, named by it, for example
                // "EXP5" with colour 15.
                lines.append(line((i > 0 ? ";EXP" : "EXP") + p[i], 211 + i, i, -1, c, ema(close, p[i])));
            }
            break;
        }
        case TECH_BBI: {
            int[] p = params("BBI", new String[] {"M1", "M2", "M3", "M4"}, 3, 6, 12, 24);
            double[] bbi = new double[close.length];
            for (int m : p) {
                double[] ma = ma(close, m);
                for (int i = 0; i < close.length; i++) {
                    // Each MA contributes a quarter, so BBI is NaN until the longest MA has
                    // filled, which is before bar 23 with the default 24.
                    bbi[i] += ma[i] / p.length;
                }
            }
            lines.append(line("BBI", 221, 0, -1, c, bbi));
            break;
        }
        case TECH_OBV: {
            double[] obv = new double[close.length];
            for (int i = 1; i < close.length; i++) {
                // Bar 0 stays 0. For example, a close that rises from 10 to 11 on a volume of 500
                // adds 500, a fall subtracts 500, and an unchanged close adds nothing; a NaN close
                // makes every later value NaN.
                obv[i] = obv[i - 1] + Math.signum(close[i] - close[i - 1]) * volume[i];
            }
            lines.append(line("OBV", 231, 0, 0, c, obv));
            break;
        }
        case TECH_TRIX: {
            int[] p = params("TRIX", new String[] {"M1", "M2"}, 12, 20);
            // M1 is the span of all three EMAs, and M2 only the span of MATRIX's moving average.
            // trix[0] is NaN because it has no earlier bar.
            double[] tr = ema(ema(ema(close, p[0]), p[0]), p[0]);
            double[] trix = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                trix[i] = i > 0 ? (tr[i] - tr[i - 1]) * 100 / tr[i - 1] : Double.NaN;
            }
            lines.append(line("TRIX", 241, 0, 3, c, trix)).append(line(";MATRIX", 242, 1, 3, c, ma(trix, p[1])));
            break;
        }
        case TECH_DPO: {
            int[] p = params("DPO", new String[] {"M1", "M2", "M3"}, 20, 10, 6);
            double[] ma = ma(close, p[0]);
            double[] dpo = new double[close.length];
            // With the default 20, back is 11, so each close is compared with the moving average
            // from 11 bars earlier.
            int back = p[0] / 2 + 1;
            for (int i = 0; i < close.length; i++) {
                dpo[i] = i >= back ? close[i] - ma[i - back] : Double.NaN;
            }
            lines.append(line("DPO", 251, 0, 2, c, dpo)).append(line(";MADPO", 252, 1, 2, c, ma(dpo, p[2])));
            break;
        }
        case TECH_SAR: {
            // parabolic stop and reverse: step 2% up to 20%, starting under the lows of 10 bars
            double[] sar = new double[close.length];
            boolean up = true;
            double af = 0.02;
            double extreme = high.length > 0 ? high[0] : 0;
            for (int i = 0; i < close.length; i++) {
                // For the first 10 bars SAR is the running lowest low and the extreme is the
                // running highest high, so the trend starts upward.
                if (i < 10) {
                    sar[i] = i == 0 ? low[0] : Math.min(sar[i - 1], low[i]);
                    extreme = Math.max(extreme, high[i]);
                    continue;
                }
                // SAR moves af of the way toward the extreme; for example, a SAR of 9.0, an
                // extreme of 10.0 and af 0.02 give 9.02.
                sar[i] = sar[i - 1] + af * (extreme - sar[i - 1]);
                // When a low pierces SAR in an uptrend, or a high in a downtrend, the trend
                // reverses: SAR jumps to the old extreme, the extreme restarts from this bar and
                // af falls back to 0.02.
                if (up ? low[i] < sar[i] : high[i] > sar[i]) {
                    up = !up;
                    sar[i] = extreme;
                    extreme = up ? high[i] : low[i];
                    af = 0.02;
                } else if (up ? high[i] > extreme : low[i] < extreme) {
                    extreme = up ? high[i] : low[i];
                    // Each new extreme adds 0.02 to af, so it reaches the 0.2 cap after nine of
                    // them (0.02 + 9 × 0.02).
                    af = Math.min(0.2, af + 0.02);
                }
            }
            // SAR is drawn over the candles, in place 1 and so in colour 13.
            lines.append("收,11,candle,15").append(line(";SAR", 261, 1, -1, c, sar));
            break;
        }
        case TECH_DMI: {
            int[] p = params("DMI", new String[] {"M1", "M2"}, 14, 6);
            double[] tr = new double[close.length];
            double[] dmp = new double[close.length];
            double[] dmm = new double[close.length];
            for (int i = 1; i < close.length; i++) {
                // The true range is the largest of the bar's span and its distances from the
                // previous close; bar 0 keeps 0 for all three values.
                tr[i] = Math.max(high[i] - low[i], Math.max(Math.abs(high[i] - close[i - 1]), Math.abs(low[i] - close[i - 1])));
                double hd = high[i] - high[i - 1];
                double ld = low[i - 1] - low[i];
                // An up move counts only when it is positive and larger than the down move, and
                // the reverse for a down move; equal moves count for neither.
                dmp[i] = hd > 0 && hd > ld ? hd : 0;
                dmm[i] = ld > 0 && ld > hd ? ld : 0;
            }
            // The sums are simple moving averages over M1 bars, so PDI and MDI are ratios of
            // averages and are NaN until M1 bars have filled.
            double[] trSum = ma(tr, p[0]);
            double[] pdi = ma(dmp, p[0]);
            double[] mdi = ma(dmm, p[0]);
            double[] dx = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                pdi[i] = pdi[i] * 100 / trSum[i];
                mdi[i] = mdi[i] * 100 / trSum[i];
                dx[i] = Math.abs(mdi[i] - pdi[i]) * 100 / (mdi[i] + pdi[i]);
            }
            double[] adx = ma(dx, p[1]);
            double[] adxr = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                // ADXR averages ADX with its value M2 bars earlier, and is NaN before that.
                adxr[i] = i >= p[1] ? (adx[i] + adx[i - p[1]]) / 2 : Double.NaN;
            }
            lines.append(line("PDI", 271, 0, 2, c, pdi)).append(line(";MDI", 272, 1, 2, c, mdi))
                    .append(line(";ADX", 273, 2, 2, c, adx)).append(line(";ADXR", 274, 3, 2, c, adxr));
            break;
        }
        case TECH_ASI: {
            int[] p = params("ASI", new String[] {"M1", "M2"}, 26, 10);
            double[] open = c.getSeries(CurveObject.SERIES_OPEN);
            double[] si = new double[close.length];
            for (int i = 1; i < close.length; i++) {
                double lc = close[i - 1];
                double aa = Math.abs(high[i] - lc);
                double bb = Math.abs(low[i] - lc);
                double cc = Math.abs(high[i] - low[i - 1]);
                double dd = Math.abs(lc - open[i - 1]);
                // R is picked by which of aa, bb and cc is largest, with cc + dd/4 used for ties
                // and for the cc case.
                double r = aa > bb && aa > cc ? aa + bb / 2 + dd / 4 : bb > cc && bb > aa ? bb + aa / 2 + dd / 4 : cc + dd / 4;
                double x = close[i] - lc + (close[i] - open[i]) / 2 + lc - open[i - 1];
                // A zero R gives an SI of 0 instead of a division by zero.
                si[i] = r > 0 ? 16 * x / r * Math.max(aa, bb) : 0;
            }
            double[] asi = ma(si, p[0]);
            for (int i = 0; i < close.length; i++) {
                // Multiplying the M1-bar average by M1 turns it into a rolling sum of the last M1
                // SI values; for example, with 26, ASI is the sum of the last 26, and it is NaN
                // before that.
                asi[i] *= p[0];
            }
            lines.append(line("ASI", 281, 0, 2, c, asi)).append(line(";ASIT", 282, 1, 2, c, ma(asi, p[1])));
            break;
        }
        case TECH_ARBR: {
            int n = params("ARBR", new String[] {"M1"}, 26)[0];
            double[] open = c.getSeries(CurveObject.SERIES_OPEN);
            double[] ar = new double[close.length];
            double[] br = new double[close.length];
            for (int i = 0; i < close.length; i++) {
                double arUp = 0, arDown = 0, brUp = 0, brDown = 0;
                // Both ratios skip bar 0, because BR needs the previous close.
                for (int j = Math.max(1, i - n + 1); j <= i; j++) {
                    arUp += high[j] - open[j];
                    arDown += open[j] - low[j];
                    brUp += Math.max(0, high[j] - close[j - 1]);
                    brDown += Math.max(0, close[j - 1] - low[j]);
                }
                // AR and BR are NaN for the first n bars and whenever their denominator is 0.
                ar[i] = i >= n && arDown > 0 ? arUp * 100 / arDown : Double.NaN;
                br[i] = i >= n && brDown > 0 ? brUp * 100 / brDown : Double.NaN;
            }
            lines.append(line("AR", 291, 0, 2, c, ar)).append(line(";BR", 292, 1, 2, c, br));
            break;
        }
        default:
            break;
        }
        return lines.toString();
    }

    /**
     * Puts the series into the curve.
     *
     * @return the description of its line: name, series, line, the colour of its place, decimals
     */
    private static String line(String name, int seriesId, int place, int decimals, CurveObject c, double[] values) {
        // Putting the series is a side effect of building the description, so every call also
        // fills the curve.
        c.putSeries(seriesId, values);
        // The colour cycles by place: place 6 wraps back to colour 15. For example, line(";MA5",
        // 101, 0, -1, ...) gives ";MA5,101,line,15,-1".
        return name + "," + seriesId + ",line," + LINE_COLORS[place % LINE_COLORS.length] + "," + decimals;
    }

    /**
     * The user's parameters of the tech with those keys (of the shown or hidden techs), each
     * missing or unreadable one the default.
     */
    private static int[] params(String tech, String[] keys, int... defaults) {
        HashMap values = techParams(tech);
        // Cloning keeps the caller's varargs array unchanged. keys must not outnumber defaults,
        // because p has only as many slots as defaults.
        int[] p = defaults.clone();
        for (int i = 0; i < keys.length && values != null; i++) {
            try {
                // A missing key reads as "null", fails to parse and falls back to its default.
                p[i] = Integer.parseInt(String.valueOf(values.get(keys[i])).trim());
            } catch (NumberFormatException e) {
                p[i] = defaults[i];
            }
        }
        return p;
    }

    /**
     * The periods PERIOD0, PERIOD1, ... the user set for the tech (none for "NONE"), else the
     * defaults.
     */
    private static int[] periods(String tech, int... defaults) {
        HashMap values = techParams(tech);
        if (values == null || values.isEmpty()) {
            return defaults;
        }
        int n = 0;
        // Counting stops at the first gap, so PERIOD0, PERIOD1 and PERIOD3 give two periods;
        // params without PERIOD0 give none, and so no lines.
        while (values.containsKey("PERIOD" + n)) {
            n++;
        }
        // The defaults are all 0 here, so an unreadable period becomes 0.
        return params(tech, keysOf(n), new int[n]);
    }

    private static String[] keysOf(int n) {
        String[] keys = new String[n];
        for (int i = 0; i < n; i++) {
            keys[i] = "PERIOD" + i;
        }
        return keys;
    }

    private static HashMap techParams(String tech) {
        TechDataManager manager = TechDataManager.getInstance();
        // Shown techs are searched first, so their parameters win when a tech is in both lists.
        PayloadHolder holder = TechDataManager.findTech(manager.getShownTechs(), tech);
        if (holder == null) {
            holder = TechDataManager.findTech(manager.getHiddenTechs(), tech);
        }
        return holder != null ? holder.getParams() : null;
    }

    /**
     * Average price so far: amount traded (yuan) divided by volume traded (lots of 100 shares);
     * the price while nothing traded.
     */
    private static double[] average(double[] amount, double[] volume, double[] price) {
        int n = price != null ? price.length : 0;
        double[] avg = new double[n];
        double sumAmount = 0;
        double sumVolume = 0;
        for (int i = 0; i < n; i++) {
            // Entries that are NaN, or missing because an array is shorter, add nothing to the
            // running totals.
            if (amount != null && volume != null && i < amount.length && i < volume.length
                    && !Double.isNaN(amount[i]) && !Double.isNaN(volume[i])) {
                sumAmount += amount[i];
                sumVolume += volume[i];
            }
            // For example, an amount of 1,000,000 over a volume of 1,000 gives 1,000,000 / 100,000
            // = 10.
            avg[i] = sumVolume > 0 ? sumAmount / (sumVolume * 100) : price[i];
        }
        return avg;
    }

    /**
     * A rolling sum over n values, with NaNs counted instead of added; the result is NaN until n
     * values are in and while any NaN is in the window, so {1,2,3,4} with n = 2 gives NaN, 1.5,
     * 2.5, 3.5.
     */
    private static double[] ma(double[] v, int n) {
        double[] out = new double[v.length];
        double sum = 0;
        int nans = 0;
        for (int i = 0; i < v.length; i++) {
            if (Double.isNaN(v[i])) {
                nans++;
            } else {
                sum += v[i];
            }
            if (i >= n) {
                if (Double.isNaN(v[i - n])) {
                    nans--;
                } else {
                    sum -= v[i - n];
                }
            }
            out[i] = i >= n - 1 && nans == 0 ? sum / n : Double.NaN;
        }
        return out;
    }

    private static double[] ema(double[] v, int n) {
        double[] out = new double[v.length];
        for (int i = 0; i < v.length; i++) {
            // Seeded with the first value, then weighted 2/(n+1); for example, n = 3, a previous
            // value of 10 and v = 14 give (28 + 20) / 4 = 12. An empty input never reads v[0], and
            // a NaN carries into every later value.
            out[i] = i == 0 ? v[0] : (2 * v[i] + (n - 1) * out[i - 1]) / (n + 1);
        }
        return out;
    }

    /**
     * KDJ of p = {n, m1, m2}: RSV over n bars, K and D smoothed by m1 and m2.
     */
    private static void kdj(CurveObject c, double[] close, double[] high, double[] low, int[] p) {
        int n = close.length;
        double[] k = new double[n];
        double[] d = new double[n];
        double[] j = new double[n];
        // K and D both start at 50, so early values lean toward 50.
        double lastK = 50;
        double lastD = 50;
        for (int i = 0; i < n; i++) {
            double hh = high[i];
            double ll = low[i];
            for (int m = Math.max(0, i - p[0] + 1); m <= i; m++) {
                hh = Math.max(hh, high[m]);
                ll = Math.min(ll, low[m]);
            }
            // A flat window gives an RSV of 50. For example, a high of 12, a low of 8 and a close
            // of 11 give 75; with m1 = m2 = 3 that makes K 58.33, D 52.78 and J 69.44.
            double rsv = hh > ll ? (close[i] - ll) * 100 / (hh - ll) : 50;
            lastK = ((p[1] - 1) * lastK + rsv) / p[1];
            lastD = ((p[2] - 1) * lastD + lastK) / p[2];
            k[i] = lastK;
            d[i] = lastD;
            j[i] = 3 * lastK - 2 * lastD;
        }
        c.putSeries(131, k);
        c.putSeries(132, d);
        c.putSeries(133, j);
    }

    private static double[] rsi(double[] close, int n) {
        double[] out = new double[close.length];
        double up = 0;
        double all = 0;
        for (int i = 0; i < close.length; i++) {
            double change = i > 0 ? close[i] - close[i - 1] : 0;
            // Gains and absolute changes are both smoothed with weight 1/n, and RSI is their
            // ratio; bar 0 is NaN, and with no movement at all it is 50.
            up = (Math.max(change, 0) + (n - 1) * up) / n;
            all = (Math.abs(change) + (n - 1) * all) / n;
            out[i] = i == 0 ? Double.NaN : all > 0 ? up * 100 / all : 50;
        }
        return out;
    }

    private static double[] wr(double[] close, double[] high, double[] low, int n) {
        double[] out = new double[close.length];
        for (int i = 0; i < close.length; i++) {
            double hh = high[i];
            double ll = low[i];
            for (int m = Math.max(0, i - n + 1); m <= i; m++) {
                hh = Math.max(hh, high[m]);
                ll = Math.min(ll, low[m]);
            }
            // A close at the window's high gives 0 and one at its low gives 100; a flat window
            // gives 0.
            out[i] = hh > ll ? (hh - close[i]) * 100 / (hh - ll) : 0;
        }
        return out;
    }

    private static void boll(CurveObject c, double[] close, int n, int width) {
        double[] mid = ma(close, n);
        double[] upper = new double[close.length];
        double[] lower = new double[close.length];
        for (int i = 0; i < close.length; i++) {
            // Skipping the NaN stretch also keeps the inner loop from reading close at negative
            // indexes before n bars have filled.
            if (Double.isNaN(mid[i])) {
                upper[i] = Double.NaN;
                lower[i] = Double.NaN;
                continue;
            }
            double sum = 0;
            for (int m = i - n + 1; m <= i; m++) {
                sum += (close[m] - mid[i]) * (close[m] - mid[i]);
            }
            // The deviation divides by n. For example, closes of 1, 2 and 3 with n = 3 give a mid
            // of 2 and a deviation of about 0.816, so width 2 makes the upper band about 3.63 and
            // the lower about 0.37.
            double sd = Math.sqrt(sum / n);
            upper[i] = mid[i] + width * sd;
            lower[i] = mid[i] - width * sd;
        }
        c.putSeries(161, mid);
        c.putSeries(162, upper);
        c.putSeries(163, lower);
    }
}
