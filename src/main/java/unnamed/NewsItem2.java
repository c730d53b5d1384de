/*
 * Data holder for one NewsColumn row, plus a static lookup from category number to category code.
 * NewsColumnAdapter sets the index to the 1-based row number and reads the title and source for
 * display. setUrlFromId derives the URL from an id prefix.
 */
package unnamed;

public class NewsItem2 {
    private String title;
    private int index;
    private String source;
    private String urlBase;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    /**
     * NewsColumnAdapter overwrites this with position + 1 on every getView call, so it follows the
     * row number on screen.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Appends "0_0_1_1/" without inserting a separator, so an argument "x/" gives "x/0_0_1_1/";
     * urlBase and url are set to the same string.
     */
    public void setUrlFromId(String str) {
        urlBase = str + "0_0_1_1/";
        url = urlBase;
    }

    public String getUrl() {
        return url;
    }

    // 栏目序号对应的栏目代码，未知序号返回空串
    public static String getCategoryCode(int i) {
        // Example: 3 returns "yanjiu", while 16 or -1 falls to the default branch.
        String code = "";
        switch (i) {
            case 0:
                code = "zijin";
                break;
            case 1:
                code = "zhengquan";
                break;
            case 2:
                code = "gongsi";
                break;
            case 3:
                code = "yanjiu";
                break;
            case 4:
                code = "caopan";
                break;
            case 5:
                code = "dapan";
                break;
            case 6:
                code = "xingu";
                break;
            case 7:
                code = "quanqiu";
                break;
            case 8:
                code = "cjpinglun";
                break;
            case 9:
                code = "guoji";
                break;
            case 10:
                code = "cjkx";
                break;
            case 11:
                code = "cjyaowen";
                break;
            case 12:
                code = "jjxinwen";
                break;
            case 13:
                code = "jjpinglun";
                break;
            case 14:
                code = "jjzhongcang";
                break;
            case 15:
                code = "souniu";
                break;
            default:
                break;
        }
        return code;
    }
}
