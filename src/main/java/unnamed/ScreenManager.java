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
}
