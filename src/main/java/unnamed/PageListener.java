package unnamed;

/**
 * Told by the UI manager the frame id of each page it brings to the front.
 */
public interface PageListener {

    void onPageChanged(int frameId);
}
