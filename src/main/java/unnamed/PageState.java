/*
 * Holds a busy flag and a numeric state for Hexin; both start cleared.
 */
package unnamed;

import com.evtanix.plat.android.Hexin;

public class PageState {
    // 是否忙碌
    public boolean busy;

    // 当前状态
    public int state;
    final Hexin hexin;

    public PageState(Hexin hexin) {
        this.hexin = hexin;
        busy = false;
        state = 0;
    }

    /**
     * 是否处于动画过程当中
     * @return true（动画中），false（未动画）
     */
    public boolean isAnimating() {
        // States 4, 5 and 7 count as animating; the starting state 0 does not.
        return (state == 4
                || state == 5
                || state == 7);
    }
}
