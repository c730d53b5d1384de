package unnamed;

/**
 * The indexes an index bar offers (codes and names) and the one selected.
 */
public class IndexSwitchData {
    public String[] codes;
    public String[] names;
    public int selectedIndex;
}
