package unnamed;

/**
 * One text item of a chart: a label or a name with its value, each with a colour. Scales use it
 * as (icon, iconIndex, text, color), info bars as (name, nameColor, value, valueColor).
 */
public class CurveItemData {
    private String name;
    private int nameColor;
    private String value;
    private int valueColor;

    public CurveItemData(String name, int nameColor, String value, int valueColor) {
        this.name = name;
        this.nameColor = nameColor;
        this.value = value;
        this.valueColor = valueColor;
    }

    public String getName() {
        return name;
    }

    public int getNameColor() {
        return nameColor;
    }

    public String getValue() {
        return value;
    }

    public int getValueColor() {
        return valueColor;
    }
}
