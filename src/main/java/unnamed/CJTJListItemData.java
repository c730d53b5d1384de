/*
 * Mutable holder for one list item's display state: a label and a value string, two colour ints, a
 * timestamp, start and end times, and ratio and scale floats. Each field is read and written
 * through a plain getter and setter pair with no checks, so callers keep values consistent, for
 * example a start time that does not follow the end time.
 */
package unnamed;

import com.evtanix.android.component.CJTJListItem;

public class CJTJListItemData {

    final CJTJListItem item;

    /**
     * Numbers start at zero and strings at null; only the two colours get non-zero defaults, which
     * setUpColor and setDownColor replace.
     */
    public CJTJListItemData(CJTJListItem item) {
        this.item = item;
        this.ratio = 0.0f;
        this.scale = 0.0f;
        this.startTime = 0;
        this.endTime = 0;
        this.timestamp = 0;
        this.upColor = -65536;
        this.downColor = -16711936;
    }

    private int upColor;
    private int downColor;
    private long timestamp;
    private String label;
    private String value;
    private float ratio;
    private float scale;
    private long startTime;
    private long endTime;

    public int getUpColor() {
        return this.upColor;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    public int getDownColor() {
        return this.downColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setRatio(float ratio) {
        // Stored as given; no range is enforced on ratio or scale.
        this.ratio = ratio;
    }

    public float getScale() {
        return this.scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
