/*
 * Holds one news entry of a NewsTouTiao list: its id, title, image path, url, source and publish
 * time, plus a read flag. NewsReadStateUpdater fills in the read flag and NewsListAdapter2 uses it
 * to color the title. A new item starts unread with type and index set to -1. Type -1 means its
 * read state is looked up through MiddlewareProxy by news id, and any other type means it is
 * looked up through PushService by index.
 */
package unnamed;

import com.evtanix.android.component.NewsTouTiao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsItem3 {
    final NewsTouTiao owner;
    private String newsId;
    private String title;
    private String imagePath;
    /**
     * Stays null until setPublishTime parses successfully; NewsListAdapter2 passes it to
     * getRefreshShowTime.
     */
    private Date publishDate;
    private int sortKey;
    private int type;
    private int index;
    private String url;
    private boolean read;
    private String link;
    private String source;
    private String publishTimeText;


    public NewsItem3(NewsTouTiao newsTouTiao) {
        owner = newsTouTiao;
        read = false;
        type = -1;
        index = -1;
    }

    /**
     * Static accessor that returns the same newsId as getNewsId(); item must be non-null.
     */
    public static String idOf(NewsItem3 item) {
        return item.newsId;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    /**
     * Keeps the raw text and parses it with the pattern yyyy-MM-dd HH:mm:ss. On a ParseException
     * the stack trace is printed and publishDate keeps its previous value, which is null for a
     * fresh item.
     */
    public void setPublishTime(String publishTime) {
        this.publishTimeText = publishTime;
        SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            publishDate = sdt.parse(publishTimeText);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

}
