package unnamed;

/**
 * Mutable link record; page, index, titleLayoutId and buttonState stay -1 until set.
 */
public class LinkInfo {
    /** 显示的标题 */
    public String title;

    public String url;

    public ActionCallback2 callback;

    public String fontZoom;

    public int titleLayoutId = -1;

    public int buttonState = -1;

    public String subtitle = null;

    /** 所属的页面 */
    public int page = -1;

    /** 第几个item */
    public int index = -1;

    @Override
    public String toString() {
        return "title=" + title + ",url=" + url;
    }
}
