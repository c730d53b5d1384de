/*
 * Holds the fields that DeepLinkParser pulls out of a deep-link string. The string fields start as
 * empty strings, so a key missing from the link reads back as empty rather than null.
 */
package unnamed;

public class DeepLinkParams {
    public static boolean enabled = false;
    private String action = "";
    private String applicationScheme = "";
    private String command = "";
    private int mode = 0;
    private String stockCode = "";

    public void setApplicationScheme(String applicationScheme) {
        this.applicationScheme = applicationScheme;
    }

    public String getCommand() {
        return this.command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }
}
