package unnamed;

/**
 * One node of the first page as the configuration describes it: its type (tid), place, title,
 * data and the URLs the node loads. Two entities are equal when all their values are.
 */
public class FirstpageNodeEntity {
    /** Id of the node, names its cache files. */
    public String id;
    /** Node type: which node view shows it. */
    public int tid;
    public int position;
    public String title;
    /** Inline data of the node (the entries of an entry list). */
    public String data;
    /** URL of the node's title icon. */
    public String key;
    /** URL the node loads its content from. */
    public String dataUrl;
    /** URL opened by the node's "more" link. */
    public String moreUrl;
    public String op;
    public boolean isQuick;
    /** Statistics label of the node. */
    public String extra;
    public int version;
    public int startVersion;
    public int endVersion;
    public int runType;
    public String tjid;
    public String webrsid;

    @Override
    public String toString() {
        return "[id=" + id + ", tid=" + tid + ", position=" + position + ", title=" + title + ", data=" + data
                + ", key=" + key + ", dataUrl=" + dataUrl + ", moreUrl=" + moreUrl + ", op=" + op + ", isQuick="
                + isQuick + ", extra=" + extra + ", version=" + version + ", startVersion=" + startVersion
                + ", endVersion=" + endVersion + ", runType=" + runType + ", tjid=" + tjid + ", webrsid=" + webrsid
                + "]";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirstpageNodeEntity && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
