/*
 * Holds one news row's fields for NewsZixuanAdapter and NewsZixuanClickListener and converts
 * Unix-second timestamps to Dates. The read flag starts false, and the adapter uses it to choose
 * the title color.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.NewsZixuan;

import java.util.Date;

public class NewsZixuanItem {
    private String author;
    private String category;
    private Date createDate;
    private boolean read;
    final NewsZixuan owner;
    private String newsId;
    private Date publishDate;
    private String publishTimeText;
    private String timeText;
    private String title;
    private String source;
    private String label;

    public NewsZixuanItem(NewsZixuan owner) {
        this.owner = owner;
        this.read = false;
    }

    public Date getCreateDate() {
        return this.createDate;
    }

    public Date getPublishDate() {
        return this.publishDate;
    }

    public boolean isRead() {
        return this.read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getNewsId() {
        return this.newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The timestamp is taken as seconds, so 90 becomes a Date 90000 ms after the epoch. timeText
     * keeps the raw number as text.
     */
    public void setTimestamp(long timestamp) {
        this.timeText = "" + timestamp;
        this.createDate = new Date(1000 * timestamp);
    }

    /**
     * A null or empty string stores the text but leaves publishDate unchanged, which is null if it
     * was never set. A non-numeric string makes Long.parseLong throw NumberFormatException.
     */
    public void setPublishTime(String publishTime) {
        this.publishTimeText = publishTime;
        if (!TextUtils.isEmpty(publishTime)) {
            this.publishDate = new Date(Long.parseLong(publishTime) * 1000);
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
