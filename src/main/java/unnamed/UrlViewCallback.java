package unnamed;

/**
 * Single callback that passes a URL string for updating a custom URL view.
 */
public interface UrlViewCallback {
    void updateCustomUrlView(String url);
}
