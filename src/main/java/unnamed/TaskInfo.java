/*
 * Holds the state of one task: URL, a data array with offset and length, total, status, priority,
 * timeout, retry count, and flags for finished, cancelled, enabled, paused and locked. It does no
 * work itself. The fields are package-private, so code in this package can read and change them
 * without the accessors, and nothing here synchronizes access.
 */
package unnamed;

import java.util.Vector;

public class TaskInfo {
    String url;
    byte[] data;
    int offset;
    int length;
    boolean finished;
    int timeout;
    int status;
    int priority;
    int retryCount;
    int total;
    boolean cancelled;
    /**
     * New tasks start enabled, unpaused and unlocked; the other flags start false and the numbers
     * start at 0.
     */
    boolean enabled = true;
    boolean paused = false;
    boolean locked = false;

    /**
     * A raw Vector with no element type; only a setter exists, so readers in this package use the
     * field directly.
     */
    Vector segments;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Stores the array reference as given; no copy is made, so later changes by the caller are
     * visible here.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * locked has a setter but no getter.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSegments(Vector v) {
        this.segments = v;
    }
}
