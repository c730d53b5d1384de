package unnamed;

import java.util.ArrayList;

/**
 * Tells its listeners the frame id of each page that comes to the front.
 */
public class PageJumpManager {

    private final ArrayList listeners = new ArrayList();

    public void addListener(PageJumpListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PageJumpListener listener) {
        listeners.remove(listener);
    }

    public void notifyPageJump(int frameId) {
        // A copy, so a listener may remove itself while being told.
        Object[] copy = listeners.toArray();
        for (int i = 0; i < copy.length; i++) {
            ((PageJumpListener) copy[i]).onPageJump(frameId);
        }
    }
}
