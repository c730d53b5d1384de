package unnamed;

/**
 * One news item of the board node: title, summary, time in seconds, reply number, icon and
 * badge, and its place in the list.
 */
public class BKNodeItem {
    public String title;
    public String summary;
    public long time;
    public int number;
    public String iconUrl;
    public String badgeUrl;
    /** Place in the list, ascending. */
    public int order;
    /** Page the item opens. */
    public String url;
}
