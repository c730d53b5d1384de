/*
 * Represents one news row: title, time, URL, source, read state and the server seq, all filled
 * through setters. It keeps the owning FenshiGGNewsComponent so that getStockCode can read that
 * component's stock code. The static getItemUrl and getSeqKey read the same fields as getUrl and
 * getSeq.
 */
package unnamed;

import com.evtanix.android.component.fenshitab.component.FenshiGGNewsComponent;

public class NewsItem
{
    final FenshiGGNewsComponent component;
    private String title;
    private String time;
    private String url;
    /**
     * Sets the title color in NewsListAdapter.getView: read rows use the muted color.
     */
    private boolean read;
    private String source;
    private String seq;

    public NewsItem( FenshiGGNewsComponent component )
    {
        this.component = component;
    }

    public static String getItemUrl( NewsItem newsItem )
    {
        return newsItem.url;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle( String str )
    {
        this.title = str;
    }

    public String getTime()
    {
        return this.time;
    }

    public void setTime( String str )
    {
        this.time = str;
    }

    public String getUrl()
    {
        return this.url;
    }

    public void setUrl( String str )
    {
        this.url = str;
    }

    public boolean isRead()
    {
        return this.read;
    }

    public void setRead( boolean read )
    {
        this.read = read;
    }

    public String getSource()
    {
        return this.source;
    }

    public void setSource( String str )
    {
        this.source = str;
    }

    /**
     * The news id the server gives it (digits); its read state is kept under it.
     */
    public String getSeq()
    {
        return this.seq;
    }

    public void setSeq( String str )
    {
        this.seq = str;
    }

    public static String getSeqKey( NewsItem newsItem )
    {
        return newsItem.seq;
    }

    /**
     * The stock whose news list holds the item.
     */
    public String getStockCode()
    {
        // The code is read from the component on each call, not stored, so it follows the
        // component's current stock rather than the stock at creation.
        return FenshiGGNewsComponent.getStockCode( this.component );
    }
}
