package unnamed;

/**
 * A technical indicator the app knows: its key (e.g. "MACD"), its display name and its id. It is
 * made by the TechDataManager that keeps it.
 */
public class TechItem {
    private final String key;
    private final String name;
    private final int id;

    public TechItem(TechDataManager owner, String key, String name, int id) {
        this.key = key;
        this.name = name;
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }


    /**
     * Where the indicator is drawn: 1 on the main chart, 2 in a technical panel.
     */
    public int getDescription() {
        return KlineIndicatorConfig.mainPageIds.contains(id) || id == CurveDataHelper.TECH_KLINE ? 1 : 2;
    }
}
