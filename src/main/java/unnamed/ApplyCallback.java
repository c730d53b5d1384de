package unnamed;

/**
 * Told how a request of the account opening service ended: the answer's text on success, the
 * reason on failure. It may be called on a background thread.
 */
public interface ApplyCallback {
    void onSuccess(String data);

    void onFailure(String errorMsg);
}
