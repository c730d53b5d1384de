package unnamed;

/**
 * One research report of a stock's report list: title, publication time (seconds), the server's
 * id (seq) and whether the user has read it.
 */
public class YanBaoItem {
    private String title;
    private String ctime;
    private String seq;
    private boolean read;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }


    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
