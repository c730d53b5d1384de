package unnamed;

/**
 * One entry of the first page's entry grid: its title, icon, badge, the URL it opens and its
 * place in the grid.
 */
public class EntryItem {
    public String title;
    public String iconUrl;
    public String badgeUrl;
    public String jumpUrl;
    /** Place in the grid, ascending. */
    public int order;
    /** Lowest client version the entry needs. */
    public int version;
    public int startVersion;
    public int endVersion;
    public String tjid;
    public String webrsid;
}
