/*
 * Plain holder of a forum user's id, display name, account and picture address, filled and read
 * only through its setters and getters.
 */
package unnamed;

/**
 * A user of the stock forum: id, name, account and picture.
 */
public class LgtUserInfo {
    /**
     * Until set, the id is 0 and the three strings are null.
     */
    private int userId;
    private String name;
    private String account;
    private String iconUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
