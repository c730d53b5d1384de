/*
 * Builds the text labels of a curve axis and stores each as a CurveItemData with a color. Value
 * labels come from a max, reference and min value; time labels come from session boundaries.
 * setRange stores the range and, when it changed or the scale is dirty, clears the labels and
 * regenerates them through generateScaleItems and formatScaleLabel; updateModelData feeds it the
 * visible time span. mLabels and mItemCount are updated together by addItem, clearItems and
 * setRange, and getItem uses mItemCount as its bound. Three marker drawables are shared by all
 * instances through a static list.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.evtanix.android.component.curve.CurveLineParser;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;
import com.evtanix.plat.android.R;

public class CurveDataScale extends BaseCurveScale {
    /**
     * Shared by every instance; filled once by the first constructor, in top, middle, bottom
     * order.
     */
    static private List sDrawables = new ArrayList();

    private boolean mShowRelative;
    private boolean mShowPercentage;
    private int mDecimals;
    private int mScaleCount;
    private CurveLineParser.EQCurveLineDesc mLineDesc;
    private int mColorMax;
    private int mColorRef;
    private int mColorMin;
    /**
     * Relative half-width that setRange uses to widen a flat range: 0.0006 is 0.06% on either side
     * of the reference.
     */
    private float mTolerance = 0.0006F;

    private int mItemCount;
    private double mMaxValue;
    private double mMinValue;
    private double mRefValue;
    private String mUnit;
    /**
     * Divides numeric labels in formatScaleLabel; 0 and 1 both mean no division.
     */
    private int mDivisor;
    private boolean mUseSingleColor = true;
    private int mRoundDigits = 2;

    /**
     * Forces the next setRange to regenerate labels even when max, min and reference are
     * unchanged.
     */
    private boolean mDirty = false;
    /**
     * Label items, kept the same length as mItemCount.
     */
    private List mLabels = new ArrayList();
    private boolean mPercentEnabled;

    /**
     * Loads the drawables only while the static list is empty, so later instances reuse the first
     * set.
     */
    public CurveDataScale() {
        if (sDrawables.isEmpty()) {
            Resources res = HexinApplication.getInstance().getResources();
            addDrawable(res
                    .getDrawable(R.drawable.curve_scale_mark_top));
            addDrawable(res
                    .getDrawable(R.drawable.curve_scale_mark_middle));
            addDrawable(res
                    .getDrawable(R.drawable.curve_scale_mark_bottom));
        }
    }

    public boolean isShowPercentage() {
        return mShowPercentage;
    }

    public void setShowPercentage(boolean showPercentage) {
        mShowPercentage = showPercentage;
    }


    /**
     * 获得项目的个数.
     * 
     * @return 返回项目的个数.
     */
    public int getItemCount() {
        return mItemCount;
    }

    public int getDrawableCount() {
        return sDrawables != null ? sDrawables.size() : 0;
    }

    /**
     * Uses column 1 of the model as time values and sets the range to the visible window: max is
     * the value at end - 1, and min and reference are the value at start. Example: start 0 and end
     * 5 take times[4] as max and times[0] as min. An out-of-bounds window is only logged, leaving
     * the previous range. isNormal is false, so equal max and min are not widened.
     */
    public void updateModelData(CurveData model,
            CurveGraphModel graphModel) {
        if (model != null && graphModel != null) {

            CurveDataColumn time = model.getData(1);
            double[] times = null != time ? time.getValues()
                    : null;
            if (null != times) {
                int st = graphModel.getStart();
                int ed = graphModel.getEnd();
                if (st < 0 || ed - 1 < 0 || st >= times.length
                        || ed - 1 >= times.length) {
                    Logger
                            .info("AppLog", "CurveTimeScale updateModelData start="
                                    + st + ", end=" + ed + ", time.length="
                                    + times.length);
                } else {
                    setDecimals(0);
                    setRange(times[ed - 1], times[st], times[st], false);
                }
            }
        } 
    }
    /**
     * Rebuilds only when the label list and mItemCount disagree or there are no labels; addItem
     * and clearItems keep both counts equal, so in practice it rebuilds only when empty. Session
     * data under cache key 32770 must be an int[] of minutes read by formatTime, and labels run
     * from the last value back to the first. Arrays of other lengths leave the labels cleared.
     */
    public void updateTimeLabels(CurveData model)
    {
        if (model != null && (mLabels.size() != mItemCount || mItemCount <= 0)) {
            clearItems();
            int color = ThemeManager.getColor(
                        HexinApplication.getInstance(), 
                        R.color.curve_scale_text_color);
            Object sessions = model.getCacheData(32770);
            if (sessions instanceof int[]) {
                int[] times = (int[]) sessions;
                StringBuffer buf = new StringBuffer(5);
                switch (times.length) {
                case 2:
                    // If the span lasts 600 minutes or less, the scale is cut to 2 labels, end and
                    // start only. Example: {570, 900} gives a span of 330, so the labels are 15:00
                    // then 09:30. For a longer span with mScaleCount 5, count is 4 and three
                    // evenly spaced times are added between.
                    int val = times[1] - times[0];
                    if (val <= 600) {
                        mScaleCount = 2;
                    }
                    addTextItem(formatTime(times[1], buf), color);
                    int count = mScaleCount - 1;
                    for (int i = 1; i < count; i++) {
                        addTextItem(formatTime(times[1] - val * i / count, buf), color);
                    }
                    addTextItem(formatTime(times[0], buf), color);
                    break;

                case 4:
                    // Set to 3 just before the test below, so this case yields three labels,
                    // times[3], times[1] and times[0]; {570, 690, 780, 900} gives 15:00, 11:30,
                    // 09:30.
                    mScaleCount = 3;
                    addTextItem(formatTime(times[3], buf), color);
                    if (mScaleCount > 3) {
                        count = (mScaleCount - 3) / 2 + 1;
                        val = times[3] - times[2];
                        for (int i = 1; i < count; i++) {
                            addTextItem(formatTime(times[3] - val * i / count, buf), color);
                        }
                        addTextItem(formatTime(times[1], buf), color);
                        val = times[1] - times[0];
                        for (int i = 1; i < count; i++) {
                            addTextItem(formatTime(times[1] - val * i / count, buf), color);
                        }
                    } else {
                        addTextItem(formatTime(times[1], buf), color);
                    }
                    addTextItem(formatTime(times[0], buf), color);
                    break;

                case 6:
                    // Like the four-value case, this yields three labels: times[5], times[3] and
                    // times[0].
                    mScaleCount = 3;
                    addTextItem(formatTime(times[5], buf), color);
                    if (mScaleCount > 3) {
                        count = (mScaleCount - 3) / 2 + 1;
                        val = times[5] - times[4];
                        for (int i = 1; i < count; i++) {
                            addTextItem(formatTime(times[5] - val * i / count, buf), color);
                        }
                        addTextItem(formatTime(times[3], buf), color);
                        val = times[3] - times[2];
                        for (int i = 1; i < count; i++) {
                            addTextItem(formatTime(times[3] - val * i / count, buf), color);
                        }
                    } else {
                        addTextItem(formatTime(times[3], buf), color);
                    }
                    addTextItem(formatTime(times[0], buf), color);
                    break;
                }
            }

        }
    }

    /**
     * Turns a minute count into HH:MM, with both parts zero-padded and hours wrapped past 24.
     * Example: 1530 is 25 hours 30 minutes, giving 01:30. The shared buffer is reset first so it
     * can be reused across calls.
     */
    private String formatTime(int timeVal, StringBuffer formatBuffer) {
        formatBuffer.setLength(0);

        int val = timeVal / 60;
        if (val >= 24)
            val %= 24;
        if (val < 10)
            formatBuffer.append('0');
        formatBuffer.append(val);
        formatBuffer.append(':');
        val = timeVal % 60;
        if (val < 10)
            formatBuffer.append('0');
        formatBuffer.append(val);

        return formatBuffer.toString();
    }

    public void setColors(int colorMax, int colorMin, int colorRef) {
        mColorMax = colorMax;
        mColorMin = colorMin;
        mColorRef = colorRef;
    }

    /**
     * Does nothing while mScaleCount is 0 or less, so setScaleCount must come first. When isNormal
     * is true and all three values are equal and non-zero, the range is widened around the
     * reference: ref 10 gives max 10.006 and min 9.994.
     */
    public void setRange(double maxVal, double minVal, double refVal,
            boolean isNormal) {
        if (mScaleCount <= 0) {
            return;
        }

        double oldMaxVal = mMaxValue;
        double oldMinVal = mMinValue;
        double oldRefVal = mRefValue;

        if (isNormal && maxVal == minVal && minVal == refVal && refVal != 0) {
            maxVal = refVal * (1 + mTolerance);
            minVal = refVal * (1 - mTolerance);
        }
        mMaxValue = maxVal;
        mMinValue = minVal;
        mRefValue = refVal;

        // Regenerates only when a value changed (compared after widening), no labels exist yet, or
        // the dirty flag is set; otherwise the old labels stay.
        if (oldMaxVal != maxVal || oldMinVal != minVal || oldRefVal != refVal
                || mItemCount == 0 || mDirty) {
            mLabels.clear();
            mItemCount = 0;
            mDirty = false;
            System.out.println("CurveDataScale_generate():max=" + mMaxValue
                    + ", min=" + mMinValue + ", ref=" + mRefValue);
            // 生成主屏的显示项.
            generateScaleItems();
        }
    }
    /**
     * In single-color mode all three label colors use the scale text color. Otherwise max labels
     * use the rise color, min labels the buy color and the reference label the scale text color,
     * matching the argument order of setColors.
     */
    private void updateColors(){
        final int color1;
        final int color2;
        final int color3;
        if (mUseSingleColor){
            int color = ThemeManager.getColor(
                    HexinApplication.getInstance(), R.color.curve_scale_text_color);
            color1 = color;
            color3 = color;
            color2 = color;
        }
        else{
            HexinApplication application = HexinApplication.getInstance();
            color1 = ThemeManager.getColor(
                    application, R.color.rise_red_color);
            color2 = ThemeManager.getColor(
                    application, R.color.buy_color);
            color3 = ThemeManager.getColor(
                    application, R.color.curve_scale_text_color);
        }
        setColors(color1, color2, color3);
    }
    /**
     * 生成刻度项.
     */
    private void generateScaleItems() {
        // Emits at most mScaleCount labels, top to bottom: max, temRemCount - 1 steps down to the
        // reference, the reference, temRemCount - 1 steps down to the min, then the min. Example:
        // count 5 with max 12, ref 10, min 8 gives 12, 11, 10, 9, 8. An even count such as 4 stops
        // after 12, 11, 10, 9 and leaves out the min label.
        double percent = 0;
        // Turns relative display off whenever the reference is 0 or percent is disabled, which
        // keeps the divisions below from using a zero reference. The field stays off until
        // setShowRelative sets it again.
        if (mRefValue == 0 || !mPercentEnabled) {
            mShowRelative = false;
        }

        updateColors();
        
        final int scaleCount = mScaleCount;

        StringBuffer strBuf = new StringBuffer();
        StringBuffer numBuf = new StringBuffer();
        
        
        
        // Distance from reference to max as a percent of the reference: max 12 with ref 10 gives
        // 20. The min label reuses this magnitude with the sign flipped, whatever the actual min
        // is.
        if(mShowRelative || (mShowPercentage && mRefValue != 0))
            percent = 100.0 * Math.abs(mMaxValue - mRefValue) / mRefValue;
        else
            percent = 0;
        
        /**要显示的脚标是百分比时，传过去的是正负百分比（percent和negPercent是正负相反的）*/
        double negPercent = -percent;
        
        if (scaleCount == 0) {
            Logger.error("AM_CURVE", "generateScaleItem(): scaleCount is 0!!!");
        } else {
            // Steps on each side of the reference; integer division, so 5 gives 2 and 4 also gives
            // 2.
            int temRemCount = scaleCount / 2;

            int i = 0;
            
            addTextItem(formatScaleLabel(mMaxValue,0,scaleCount, strBuf, numBuf,percent,negPercent), mColorMax);
            
            // i counts the labels added so far; each add checks it against scaleCount so the total
            // never exceeds it.
            if (++i < scaleCount) {
                // 上部的valcount块;
                double temStep = Math.abs(mMaxValue - mRefValue);
                for (int j = 1; j < temRemCount; j++) {
                    addTextItem(formatScaleLabel(mMaxValue - temStep * j
                            / temRemCount, -1,scaleCount, strBuf, numBuf,percent,negPercent), mColorMax);
                    if (++i >= scaleCount) {
                        break;
                    }
                }

                if (i < scaleCount) {// 0线
                    // Item -1 marks middle labels, so formatScaleLabel computes their own percent
                    // instead of using the end values.
                    addTextItem(formatScaleLabel(mRefValue,-1,scaleCount, strBuf, numBuf,percent,negPercent), mColorRef);
                    i++;
                    // 下部的valcount块;
                    temStep = Math.abs(mRefValue - mMinValue);
                    boolean exit = false;
                if (i < scaleCount) {
                    for (int j = 1; j < temRemCount; j++) {
                        addTextItem(formatScaleLabel(mRefValue - temStep * j
                                / temRemCount, -1, scaleCount, strBuf, numBuf,percent,negPercent), mColorMin);
                        if (++i >= scaleCount) {
                            exit = true;
                            break;
                        }
                    }
                } else
                    exit = true;
                // The min label is added only when the lower loop has not already reached
                // scaleCount; only this label passes scaleCount - 1 as item.
                if (!exit) {
                    addTextItem(formatScaleLabel(mMinValue, scaleCount-1, scaleCount, strBuf, numBuf,percent,negPercent), mColorMin);
                }
              }
            }
        }
    }

    /**
     * Formats value with mDecimals and appends mUnit. With mShowPercentage the text is replaced by
     * a two-decimal percent: +percent for item 0, negPercent for item scaleCount - 1, and (value -
     * ref) / ref * 100 for the rest, or 0 when ref is 0. Example: value 11 with ref 10 gives 10.
     */
    public String formatScaleLabel(double value , int item, int scaleCount, StringBuffer strBuf, StringBuffer numBuf,double percent,double negPercent) {
        
        NumberFormatter.format(value, mDecimals, true, numBuf);
        strBuf.setLength(0);
        strBuf.append(numBuf);
        if (mUnit != null) {
            strBuf.append(mUnit);
        }
        
        
        if(mShowPercentage){
            if(item == 0){
                NumberFormatter.format(percent, 2 , true, numBuf);
                strBuf.setLength(0);
                strBuf.append('+');
                strBuf.append(numBuf);
                strBuf.append('%');
            }
            else if(item == scaleCount-1){
                NumberFormatter.format(negPercent, 2 , true, numBuf);
                strBuf.setLength(0);
                strBuf.append(numBuf);
                strBuf.append('%');
            }
            else{
                NumberFormatter.format(mRefValue != 0 ? (value-mRefValue)/mRefValue*1*100 : 0, 2 , true, numBuf);
                strBuf.setLength(0);
                strBuf.append(numBuf);
                strBuf.append('%');
            }
        }
        
        // Relative mode adds a second line giving the distance from the reference. Middle labels
        // (item -1) compute it from their own value with no sign; the end labels reuse percent
        // with + or -. Both use mRoundDigits decimals, and the reference label gets no second
        // line.
        if (mShowRelative) {
            if (value != mRefValue) {
                NumberFormatter.format(item == -1 ? 100.0 * Math.abs(value - mRefValue) / mRefValue : percent, mRoundDigits , true, numBuf);
                strBuf.append('\n');
                if(item == 0)
                    strBuf.append('+');
                else if(item == scaleCount-1)
                    strBuf.append('-');
                strBuf.append(numBuf);
                strBuf.append('%');
            }
        } else if (!mShowPercentage){
            // Re-parses the text built so far with Double.valueOf, so that text must be a plain
            // number; this needs no unit to be set and the NumberFormatter output to parse.
            // Example: text 12345 with divisor 100 is reformatted from 123.45.
            if (mDivisor != 1 && mDivisor != 0){
                NumberFormatter.format(Double.valueOf(Double.valueOf(strBuf.toString())/mDivisor), 
                                  mDecimals, true, numBuf);
                strBuf.setLength(0);
                strBuf.append(numBuf.toString());
            }
        }
        
        return strBuf.toString();
    }

    public void addDrawable(Drawable drawable) {
        sDrawables.add(drawable);
    }

    /**
     * Negative indexes give null; callers must keep the index below getDrawableCount.
     */
    public Drawable getDrawable(int index) {
        return index >= 0 ?

                (Drawable) sDrawables.get(index) : null;
    }

    /**
     * Appends a label and increments mItemCount so the two stay equal.
     */
    public void addItem(String icon, int iconIndex, String text, int color) {
        // 构建一个新的标签项.
        CurveItemData item = new CurveItemData(icon, iconIndex, text, color);
        mLabels.add(item);
        mItemCount++;
    }

    public void addTextItem(String text, int color) {
        addItem(null, 0, text, color);
    }

    public void setDecimals(int decimals) {
        mDecimals = decimals;
    }

    /**
     * Must be positive before setRange produces labels; updateTimeLabels may overwrite it with 2
     * or 3.
     */
    public void setScaleCount(int scaleCount) {
        mScaleCount = scaleCount;
    }

    public boolean isShowRelative() {
        return mShowRelative;
    }

    public void setShowRelative(boolean showRelative) {
        mShowRelative = showRelative;
    }

    public void setPercentEnabled(boolean percentEnabled) {
        mPercentEnabled = percentEnabled;
    }

    public void setRoundDigits(int roundDigits) {
        mRoundDigits = roundDigits;
    }

    public String getItemText(int index) {
        CurveItemData item = getItem(index);
        return item != null ? item.getValue() : null;
    }
    /**
     * Bounded by mItemCount; out-of-range indexes give null.
     */
    public CurveItemData getItem(int index){
        return index >= 0 && index < mItemCount ? (CurveItemData) mLabels
                .get(index) : null;
    }
    /**
     * Returns the item's color, or 0 when the index is out of range.
     */
    public int getItemValue(int index) {
        CurveItemData item = getItem(index);
        return item != null ? item.getValueColor() : 0;
    }

    public void setDirty(boolean dirty) {
        mDirty = dirty;
    }

    public CurveLineParser.EQCurveLineDesc getLineDesc() {
        return mLineDesc;
    }

    /**
     * Also used by updateTimeLabels; afterwards the next setRange regenerates because mItemCount
     * is 0.
     */
    public void clearItems() {
        mLabels.clear();
        mItemCount = 0;
    }

    public void setUseSingleColor(boolean useSingleColor) {
        this.mUseSingleColor = useSingleColor;
    }

    public void setDivisor(int divisor) {
        this.mDivisor = divisor;
    }

    public int getDecimals() {
        return mDecimals;
    }

    public int getScaleCount() {
        return mScaleCount;
    }

}
