package unnamed;

/**
 * One tab of a stock page: its name, the layout of its content, whether the content asks for data
 * when shown, the statistics name and the title format handed to its content.
 */
public class TabInfo {
    private final int id;
    private final String name;
    private final int layoutId;
    private final boolean needRequest;
    private final String statName;
    private final String titleFormat;

    public TabInfo(int id, String name, int layoutId, boolean needRequest, String statName, String titleFormat) {
        this.id = id;
        this.name = name;
        this.layoutId = layoutId;
        this.needRequest = needRequest;
        this.statName = statName;
        this.titleFormat = titleFormat;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public boolean isNeedRequest() {
        return needRequest;
    }

    public String getStatName() {
        return statName;
    }

    /**
     * A String.format pattern taking the stock code and name, or null.
     */
    public String getTitleFormat() {
        return titleFormat;
    }
}
