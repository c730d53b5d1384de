/*
 * Holds the drawing parameters for one CJTJView: an offset on two axes, start, end and last times,
 * a title and subtitle, and two color ints. Other classes read these values through static
 * accessors that take the instance as an argument, and write them through instance setters.
 * addOffsetX and addOffsetY add a delta and return the new total, so a caller can apply a drag
 * step and use the result in one call. Nothing here clamps or checks values; any float, long or
 * string is stored as given.
 */
package unnamed;

import com.evtanix.android.component.CJTJView;

public class CjtjDrawState {
    /**
     * The view this state belongs to. It is set once in the constructor.
     */
    final CJTJView view;
    private float offsetX;
    private float offsetY;
    private long startTime;
    private long endTime;
    private long lastTime;
    private String title;
    private String subtitle;
    private int colorPositive;
    private int colorNegative;

    /**
     * Offsets and times start at zero and both colors start at fixed default ints that the color
     * setters can replace. Title and subtitle stay null until their setters run, so anything
     * reading getTitle or getSubtitle must handle null.
     */
    public CjtjDrawState(CJTJView cJTJView) {
        this.view = cJTJView;
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        this.startTime = 0L;
        this.endTime = 0L;
        this.lastTime = 0L;
        this.colorPositive = -65536;
        this.colorNegative = -16711936;
    }

    public static float getOffsetX(CjtjDrawState cjtjDrawState) {
        return cjtjDrawState.offsetX;
    }

    public static float getOffsetY(CjtjDrawState cjtjDrawState) {
        return cjtjDrawState.offsetY;
    }

    public static long getStartTime(CjtjDrawState cjtjDrawState) {
        return cjtjDrawState.startTime;
    }

    public static long getEndTime(CjtjDrawState cjtjDrawState) {
        return cjtjDrawState.endTime;
    }

    public static String getTitle(CjtjDrawState cjtjDrawState) {
        return cjtjDrawState.title;
    }

    public static String getSubtitle(CjtjDrawState cjtjDrawState) {
        return cjtjDrawState.subtitle;
    }

    public static int getColorPositive(CjtjDrawState cjtjDrawState) {
        return cjtjDrawState.colorPositive;
    }

    public static int getColorNegative(CjtjDrawState cjtjDrawState) {
        return cjtjDrawState.colorNegative;
    }

    /**
     * Compound assignment stores and returns the updated field. For example, offsetX 10.0 with
     * delta -2.5 stores and returns 7.5.
     */
    public static float addOffsetX(CjtjDrawState cjtjDrawState, float delta) {
        return cjtjDrawState.offsetX += delta;
    }

    public static float addOffsetY(CjtjDrawState cjtjDrawState, float delta) {
        return cjtjDrawState.offsetY += delta;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public void setColorPositive(int color) {
        this.colorPositive = color;
    }

    public void setColorNegative(int color) {
        this.colorNegative = color;
    }
}
