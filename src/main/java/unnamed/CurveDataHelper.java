package unnamed;

import android.graphics.Paint;

import com.evtanix.android.component.curve.CurveLineParser;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.HashMap;

/**
 * Turns curve answers into curves: reads the table columns (1 time, 6 previous close, 7 open,
 * 8 high, 9 low, 10 price, 11 close, 13 volume, 19 amount) and computes the technical lines
 * (moving averages, MACD, KDJ, RSI, WR, BOLL) from them.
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
    public static final int TECH_BOLL = 7114;

    /** Minutes of the day bounding the two trading sessions, 09:30-11:30 and 13:00-15:00. */
    private static final int[] SESSION_MINUTES = {570, 690, 780, 900};
    private static final int KEY_SESSIONS = 32770;
    private static final int SERIES_PRICE = 10;
    private static final int SERIES_VOLUME = 13;
    private static final int SERIES_AMOUNT = 19;
    private static final int SERIES_AVERAGE = 40;

    private static final HashMap<Integer, String> NAMES = new HashMap<Integer, String>();
    private static final HashMap<Integer, String> LINES = new HashMap<Integer, String>();

    static {
        define(TECH_INTRADAY, "分时", "价格,10,line,15;均价,40,line,13");
        define(TECH_INTRADAY_VOL, "分时量", "成交量,13,bar,13,0");
        define(TECH_KLINE, "K线", "收,11,candle,15;MA5,101,line,15;MA10,102,line,13;MA20,103,line,12;MA30,104,line,2");
        define(TECH_VOL, "VOL", "VOL,13,bar,13,0;MA5,111,line,15,0;MA10,112,line,13,0");
        define(TECH_MACD, "MACD", "DIF,121,line,15,3;DEA,122,line,13,3;MACD,123,stick,12,3");
        define(TECH_KDJ, "KDJ", "K,131,line,15,2;D,132,line,13,2;J,133,line,12,2");
        define(TECH_RSI, "RSI", "RSI6,141,line,15,2;RSI12,142,line,13,2;RSI24,143,line,12,2");
        define(TECH_WR, "WR", "WR10,151,line,15,2;WR6,152,line,13,2");
        define(TECH_BOLL, "BOLL", "MID,161,line,15;UPPER,162,line,13;LOWER,163,line,12");
    }

    private static int lastDailyTech = -1;
    private static int lastIntradayTech = -1;

    private static void define(int techId, String name, String lines) {
        NAMES.put(techId, name);
        LINES.put(techId, lines);
    }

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
        if (techId == TECH_VOL || techId == TECH_INTRADAY_VOL) {
            return 0;
        }
        if (techId == TECH_INTRADAY || techId == TECH_KLINE || techId == TECH_BOLL) {
            String code = stockInfo != null ? stockInfo.type : null;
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
        if (text == null || width <= 0) {
            return;
        }
        float size = paint.getTextSize();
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
        CurveObject curve = new CurveObject(techId, name != null ? name : BehaviorReporter.getFieldName(techId));
        curve.putSeries(CurveObject.SERIES_TIME, column(table, CurveObject.SERIES_TIME));
        for (int id : new int[] {CurveObject.SERIES_OPEN, CurveObject.SERIES_HIGH, CurveObject.SERIES_LOW,
                CurveObject.SERIES_CLOSE, SERIES_PRICE, SERIES_VOLUME, SERIES_AMOUNT}) {
            double[] values = column(table, id);
            if (values.length > 0) {
                curve.putSeries(id, values);
            }
        }
        double[] lastClose = column(table, 6);
        if (intraday) {
            curve.setMaxCount(241);
            curve.putCacheData(KEY_SESSIONS, SESSION_MINUTES);
            if (lastClose.length > 0) {
                curve.setRefValue(lastClose[0]);
            }
        }
        computeTech(curve, techId);
        curve.setLines(CurveLineParser.parse(LINES.get(techId)));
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
        String[] texts = table.getStringArray(id);
        if (texts == null) {
            return new double[0];
        }
        double[] values = new double[texts.length];
        for (int i = 0; i < texts.length; i++) {
            try {
                values[i] = Double.parseDouble(texts[i].trim());
            } catch (RuntimeException e) {
                values[i] = Double.NaN;
            }
        }
        return values;
    }

    private static void computeTech(CurveObject c, int techId) {
        double[] close = c.getSeries(CurveObject.SERIES_CLOSE);
        double[] high = c.getSeries(CurveObject.SERIES_HIGH);
        double[] low = c.getSeries(CurveObject.SERIES_LOW);
        double[] volume = c.getSeries(SERIES_VOLUME);
        switch (techId) {
        case TECH_INTRADAY:
            c.putSeries(SERIES_AVERAGE, average(c.getSeries(SERIES_AMOUNT), volume, c.getSeries(SERIES_PRICE)));
            break;
        case TECH_KLINE:
            if (close != null) {
                c.putSeries(101, ma(close, 5));
                c.putSeries(102, ma(close, 10));
                c.putSeries(103, ma(close, 20));
                c.putSeries(104, ma(close, 30));
            }
            break;
        case TECH_VOL:
            if (volume != null) {
                c.putSeries(111, ma(volume, 5));
                c.putSeries(112, ma(volume, 10));
            }
            break;
        case TECH_MACD:
            if (close != null) {
                double[] dif = new double[close.length];
                double[] ema12 = ema(close, 12);
                double[] ema26 = ema(close, 26);
                for (int i = 0; i < close.length; i++) {
                    dif[i] = ema12[i] - ema26[i];
                }
                double[] dea = ema(dif, 9);
                double[] macd = new double[close.length];
                for (int i = 0; i < close.length; i++) {
                    macd[i] = 2 * (dif[i] - dea[i]);
                }
                c.putSeries(121, dif);
                c.putSeries(122, dea);
                c.putSeries(123, macd);
            }
            break;
        case TECH_KDJ:
            if (close != null && high != null && low != null) {
                kdj(c, close, high, low);
            }
            break;
        case TECH_RSI:
            if (close != null) {
                c.putSeries(141, rsi(close, 6));
                c.putSeries(142, rsi(close, 12));
                c.putSeries(143, rsi(close, 24));
            }
            break;
        case TECH_WR:
            if (close != null && high != null && low != null) {
                c.putSeries(151, wr(close, high, low, 10));
                c.putSeries(152, wr(close, high, low, 6));
            }
            break;
        case TECH_BOLL:
            if (close != null) {
                boll(c, close, 20);
            }
            break;
        default:
            break;
        }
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
            if (amount != null && volume != null && i < amount.length && i < volume.length
                    && !Double.isNaN(amount[i]) && !Double.isNaN(volume[i])) {
                sumAmount += amount[i];
                sumVolume += volume[i];
            }
            avg[i] = sumVolume > 0 ? sumAmount / (sumVolume * 100) : price[i];
        }
        return avg;
    }

    private static double[] ma(double[] v, int n) {
        double[] out = new double[v.length];
        double sum = 0;
        for (int i = 0; i < v.length; i++) {
            sum += v[i];
            if (i >= n) {
                sum -= v[i - n];
            }
            out[i] = i >= n - 1 ? sum / n : Double.NaN;
        }
        return out;
    }

    private static double[] ema(double[] v, int n) {
        double[] out = new double[v.length];
        for (int i = 0; i < v.length; i++) {
            out[i] = i == 0 ? v[0] : (2 * v[i] + (n - 1) * out[i - 1]) / (n + 1);
        }
        return out;
    }

    private static void kdj(CurveObject c, double[] close, double[] high, double[] low) {
        int n = close.length;
        double[] k = new double[n];
        double[] d = new double[n];
        double[] j = new double[n];
        double lastK = 50;
        double lastD = 50;
        for (int i = 0; i < n; i++) {
            double hh = high[i];
            double ll = low[i];
            for (int m = Math.max(0, i - 8); m <= i; m++) {
                hh = Math.max(hh, high[m]);
                ll = Math.min(ll, low[m]);
            }
            double rsv = hh > ll ? (close[i] - ll) * 100 / (hh - ll) : 50;
            lastK = (2 * lastK + rsv) / 3;
            lastD = (2 * lastD + lastK) / 3;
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
            out[i] = hh > ll ? (hh - close[i]) * 100 / (hh - ll) : 0;
        }
        return out;
    }

    private static void boll(CurveObject c, double[] close, int n) {
        double[] mid = ma(close, n);
        double[] upper = new double[close.length];
        double[] lower = new double[close.length];
        for (int i = 0; i < close.length; i++) {
            if (Double.isNaN(mid[i])) {
                upper[i] = Double.NaN;
                lower[i] = Double.NaN;
                continue;
            }
            double sum = 0;
            for (int m = i - n + 1; m <= i; m++) {
                sum += (close[m] - mid[i]) * (close[m] - mid[i]);
            }
            double sd = Math.sqrt(sum / n);
            upper[i] = mid[i] + 2 * sd;
            lower[i] = mid[i] - 2 * sd;
        }
        c.putSeries(161, mid);
        c.putSeries(162, upper);
        c.putSeries(163, lower);
    }
}
