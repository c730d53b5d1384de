/*
 * Plain data holder for one NewsGroup news entry, filled by setters and read by adapters such as
 * PinnedSectionAdapter, which uses its date text, tag, title and read flag. Setting the date text
 * also parses it into publishTime, so the two stay in step only when the text matches the expected
 * pattern. getType and getLevel read the same type field.
 */
package unnamed;

import com.evtanix.android.component.NewsGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsGroupItem {
    private String code;
    private String tag;
    private String dateText;
    private Date publishTime;// 由 dateText 解析得到
    private String detail;
    private String brief;
    private String title;
    private String label;
    private String url;
    private int type;
    private boolean read;
    private int groupIndex;
    private int itemIndex;
    private String seq;
    private String source;
    private String name;
    private int page;
    final NewsGroup newsGroup;

    /**
     * Items start unread, with group and item indexes at -1.
     */
    public NewsGroupItem(NewsGroup newsGroup) {
        this.newsGroup = newsGroup;
        this.read = false;
        this.groupIndex = -1;
        this.itemIndex = -1;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDateText() {
        return dateText;
    }

    /**
     * Parses the text as "yyyy-MM-dd HH:mm:ss"; the same text is what PinnedSectionAdapter cuts
     * into section titles and times.
     */
    public void setDateText(String dateText) {
        this.dateText = dateText;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            publishTime = fmt.parse(dateText);
        } catch (ParseException e1) {
            // On a parse failure the error is printed and publishTime keeps its previous value,
            // which is null if no earlier parse succeeded.
            e1.printStackTrace();
        }
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Name of the stock the news is about. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** The news' importance level, its type. */
    public int getLevel() {
        // Returns the same field as getType, so setType also changes the level.
        return type;
    }
}
