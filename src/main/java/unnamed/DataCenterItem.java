/*
 * Plain data holder for one data-center entry. Every field is public and starts as null.
 */
package unnamed;

/**
 * 数据中心item的数据
 */
public class DataCenterItem {
    public String title;
    public String imageUrl;
    public String tag;
    public String link;
    public String content;
    public String extra;

    public DataCenterItem() {
    }
}
