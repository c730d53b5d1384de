package unnamed;

/**
 * Knows which frame the screen shows; told by the UI manager after each page switch through
 * MiddlewareProxy.showPageChanged.
 */
public class ScreenManager {

    private int currentFrameId = -1;

    public void onPageJump(int frameId) {
        currentFrameId = frameId;
    }

    /**
     * @return the frame on the screen, -1 before the first page is shown
     */
    public int getCurrentFrameId() {
        return currentFrameId;
    }
}
