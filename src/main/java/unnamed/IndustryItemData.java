package unnamed;

/**
 * One industry or index of a stock's industry box: code, change text with its colour, name.
 */
public class IndustryItemData {
    private final String code;
    private final String change;
    private final int color;
    private final String name;

    public IndustryItemData(String code, String change, int color, String name) {
        this.code = code;
        this.change = change;
        this.color = color;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getChange() {
        return change;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }
}
