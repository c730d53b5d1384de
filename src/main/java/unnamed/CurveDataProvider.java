/*
 * Keeps one curve with its graph model, scale settings and three text models (title, side values,
 * cursor time), and refills those texts whenever draw is called for a position. draw clamps the
 * position and stores it in index, which getItem then reads, so getItem returns null until draw
 * has run on a curve that has points. Line colours come from the palette, fixed colours from the
 * current theme, and numbers are turned into text by format and formatTime.
 */
package unnamed;

import com.evtanix.android.component.curve.CurveLineParser.EQCurveLineDesc;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

/**
 * Hands one received curve to the unit that asked for it: the curve, the part of it shown, how its
 * scales are labelled, and the texts (title, floaters, info bar) for the position last drawn.
 */
public class CurveDataProvider implements InfoBarProvider, CurveHandlerCallback {
    private static final int COLOR_UP = R.color.curve_up_color;
    private static final int COLOR_DOWN = R.color.color_down;
    private static final int COLOR_TEXT = R.color.text_dark_color;

    private final CurveObject curveData;
    private final CurveGraphModel graphModel = new CurveGraphModel();
    private final boolean mainFlag;
    private int divisor = 1;
    private int scaleType;
    private int scaleCount = 3;
    /**
     * Starts at -1 and no method of this class changes it.
     */
    private int hiddenIndex = -1;
    private Object extraData;
    /**
     * Position last drawn; -1 before any draw and whenever the curve has no points.
     */
    private int index = -1;
    private final TextViewModel titleModel = new TextViewModel();
    private final TextViewModel sideModel = new TextViewModel();
    private final TextViewModel cursorModel = new TextViewModel();

    public CurveDataProvider(CurveObject curveData, boolean mainFlag) {
        this.curveData = curveData;
        this.mainFlag = mainFlag;
        graphModel.setCurveData(curveData);
    }

    public CurveObject getCurveData() {
        return curveData;
    }

    public CurveGraphModel getGraphModel() {
        return graphModel;
    }

    public int getTechId() {
        return curveData.getTechId();
    }

    public boolean isMainFlag() {
        return mainFlag;
    }

    public int getDivisor() {
        return divisor;
    }

    public void setDivisor(int divisor) {
        this.divisor = divisor;
    }

    public int getScaleType() {
        return scaleType;
    }

    public int getDecimal() {
        return curveData.getPriceDecimals();
    }

    public int getScaleCount() {
        return scaleCount;
    }

    public int getHiddenIndex() {
        return hiddenIndex;
    }

    public Object getExtraData() {
        return extraData;
    }

    @Override
    public TextViewModel getTitleModel() {
        return titleModel;
    }

    /**
     * Values shown beside the plot at the cursor: the value of each line.
     */
    public TextViewModel getSideTextModel() {
        return sideModel;
    }

    /**
     * Text shown under the plot at the cursor: the time of the point.
     */
    public TextViewModel getCursorTextModel() {
        return cursorModel;
    }

    /**
     * Rebuilds the texts for the point at index (clamped to the data).
     */
    @Override
    public void draw(int index, CurveObject curveObject) {
        int size = curveData.getSize();
        // Clamps into the data. With size 5, index 9 becomes 4 and index -3 becomes 0; size 0
        // gives -1.
        this.index = size == 0 ? -1 : Math.max(0, Math.min(index, size - 1));
        int textColor = color(COLOR_TEXT);
        // All three models are emptied first so texts from the previous position never remain.
        titleModel.clear();
        sideModel.clear();
        cursorModel.clear();
        // The name goes in before the empty check, so the title always has it as item 0, which
        // CurveEventHandler treats as the name.
        titleModel.add(curveData.getTechName(), "", textColor);
        if (this.index < 0) {
            return;
        }
        for (EQCurveLineDesc line : curveData.getLines()) {
            double v = curveData.getValue(line.getSeriesId(), this.index);
            // Disabled lines and lines without a value here are left out of both the title and the
            // side texts.
            if (line.isDisabled() || Double.isNaN(v)) {
                continue;
            }
            int decimals = line.isAutoDecimals() ? curveData.getPriceDecimals() : line.getDecimals();
            // The stored value is divided by the line's scale before formatting.
            String text = format(v / line.getScale(), decimals);
            int lineColor = HexinUtils.getTransformedColor(MiddlewareProxy.getPaletteColor(line.getColorIndex()),
                    HexinApplication.getInstance());
            titleModel.add(line.getName() + ":", text, lineColor);
            sideModel.add(line.getName(), text, lineColor);
        }
        cursorModel.add("", formatTime(curveData.getValue(CurveObject.SERIES_TIME, this.index)), textColor);
    }

    @Override
    public CurveItemData getItem(int id) {
        if (index < 0) {
            return null;
        }
        double close = curveData.getValue(CurveObject.SERIES_CLOSE, index);
        // Base for change and colour: the previous close, or the curve's reference value at the
        // first point; if that is NaN, this point's open is used instead.
        double last = index > 0 ? curveData.getValue(CurveObject.SERIES_CLOSE, index - 1) : curveData.getRefValue();
        if (Double.isNaN(last)) {
            last = curveData.getValue(CurveObject.SERIES_OPEN, index);
        }
        int decimals = curveData.getPriceDecimals();
        int textColor = color(COLOR_TEXT);
        String name;
        String value;
        double colorBase = Double.NaN;
        switch (id) {
        case CurveObject.SERIES_TIME:
            name = "";
            value = formatTime(curveData.getValue(id, index));
            break;
        case CurveObject.SERIES_OPEN:
        case CurveObject.SERIES_HIGH:
        case CurveObject.SERIES_LOW:
        case CurveObject.SERIES_CLOSE:
            name = id == CurveObject.SERIES_OPEN ? "开" : id == CurveObject.SERIES_HIGH ? "高" : id == CurveObject.SERIES_LOW ? "低" : "收";
            // The sign of this difference picks the colour: open 10.5 against a base of 10.0 gives
            // 0.5, so the up colour.
            colorBase = curveData.getValue(id, index) - last;
            value = format(curveData.getValue(id, index), decimals);
            break;
        case 13:
            name = "量";
            value = format(curveData.getValue(id, index), 0);
            break;
        case 19:
            name = "额";
            value = format(curveData.getValue(id, index), 0);
            break;
        case 36944:
            name = "涨跌";
            colorBase = close - last;
            value = format(close - last, decimals);
            break;
        case 36908:
            name = "涨幅";
            colorBase = close - last;
            // A zero base gives null instead of dividing by zero. Close 10.5 against 10.0 gives
            // 0.5 * 100 / 10 = 5, formatted with 2 decimals plus "%".
            value = last == 0 ? null : format((close - last) * 100 / last, 2) + "%";
            break;
        case 36909:
            name = "振幅";
            double high = curveData.getValue(CurveObject.SERIES_HIGH, index);
            double low = curveData.getValue(CurveObject.SERIES_LOW, index);
            value = last == 0 ? null : format((high - low) * 100 / last, 2) + "%";
            break;
        default:
            return null;
        }
        // A text starting with "NaN" means the value was missing; null makes the title show "--"
        // instead.
        if (value != null && value.startsWith("NaN")) {
            value = null;
        }
        // Zero or no change keeps the plain text colour; otherwise positive picks the up colour
        // and negative the down colour.
        int valueColor = Double.isNaN(colorBase) || colorBase == 0 ? textColor : color(colorBase > 0 ? COLOR_UP : COLOR_DOWN);
        return new CurveItemData(name, textColor, value, valueColor);
    }

    /**
     * Values of 10000 or more go through CurveData.formatValue (万/亿), smaller ones keep decimals.
     */
    private static String format(double v, int decimals) {
        StringBuffer buf = new StringBuffer();
        // The magnitude decides the path: 9999.5 keeps its decimals, while 12345 or -12345 goes
        // through CurveData.formatValue.
        if (Math.abs(v) >= 10000) {
            CurveData.formatValue(v, buf);
        } else {
            NumberFormatter.format(v, decimals, true, buf);
        }
        return buf.toString();
    }

    /**
     * A date as yyyy-MM-dd (values like 20240105), a time of day as HH:mm (values like 930).
     */
    static String formatTime(double time) {
        if (Double.isNaN(time)) {
            return "--";
        }
        long t = (long) time;
        // Values from 19000101 up are read as yyyymmdd, with the year from t / 10000, the month
        // from t / 100 % 100 and the day from t % 100; smaller values are hhmm, so 930 becomes
        // 09:30.
        if (t >= 19000101) {
            return String.format("%04d-%02d-%02d", t / 10000, t / 100 % 100, t % 100);
        }
        return String.format("%02d:%02d", t / 100, t % 100);
    }

    private static int color(int res) {
        // The colour is looked up in the current theme each time it is needed.
        return ThemeManager.getColor(HexinApplication.getInstance(), res);
    }
}
