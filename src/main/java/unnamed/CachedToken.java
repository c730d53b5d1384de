/*
 * Token and key pair with a timestamp, emptied by clear and stamped with the current time by
 * refreshTimestamp.
 */
package unnamed;

public class CachedToken {
    private String token;
    private String key;
    private long timestamp;

    /**
     * Needs both values set and a positive stamp earlier than now: a stamp of 1000 is expired at
     * now 1500, while a stamp of 0 never expires.
     */
    public boolean isExpired(long now) {
        return this.token != null && this.key != null && this.timestamp < now && this.timestamp > 0;
    }

    public void clear() {
        this.token = null;
        this.key = null;
        this.timestamp = 0;
    }

    /**
     * Fresh means both values are set and the stamp is later than now.
     */
    public boolean isFresh(long now) {
        return this.timestamp > now && this.token != null && this.key != null;
    }

    public CachedToken() {
        this.token = null;
        this.key = null;
        this.timestamp = 0;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void refreshTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }
}
