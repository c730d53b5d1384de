/*
 * Token and key pair with a timestamp and a forced flag; when forced, isExpired and isFresh test
 * only the timestamp and ignore whether token and key are set.
 */
package unnamed;

public class CredentialSession {
    private String token;
    private String key;
    private long timestamp;
    private boolean forced;

    /**
     * Example: forced with stamp 1000 and no token, the session is expired at now 1500 and fresh
     * at now 900; unforced, that same session is neither.
     */
    public boolean isExpired(long now) {
        return this.forced && this.timestamp < now && this.timestamp > 0 || this.token != null && this.key != null && this.timestamp < now && this.timestamp > 0;
    }

    public boolean isFresh(long now) {
        return this.forced && this.timestamp > now || this.timestamp > now && this.token != null && this.key != null;
    }

    public CredentialSession() {
        this.token = null;
        this.key = null;
        this.timestamp = 0;
        this.forced = false;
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

    public void setForced(boolean force) {
        this.forced = force;
    }
}
