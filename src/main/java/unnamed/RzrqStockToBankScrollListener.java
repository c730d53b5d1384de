/*
 * The height read on show is kept in keyBoardHeight, so hide scrolls back by the same amount even
 * if getKeyboardHeight has changed since. Example: a height of 300 scrolls by +300 and then by
 * -300. A hide before any show scrolls by 0.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RZRQStockToBankLayout;

/**
 * 键盘弹出时上移布局，收起时移回
 */
public class RzrqStockToBankScrollListener implements FocusChangeListener {

    private RZRQStockToBankLayout layout;

    private int keyBoardHeight;

    public RzrqStockToBankScrollListener(RZRQStockToBankLayout layout) {
        this.layout = layout;
        keyBoardHeight = 0;
    }

    @Override
    public void onKeyboardShow(int actionId, View view) {
        keyBoardHeight = RZRQStockToBankLayout.getKeyboardHeight(layout);
        layout.scrollBy(0, keyBoardHeight);
    }

    @Override
    public void onKeyboardHide(int actionId, View view) {
        layout.scrollBy(0, -keyBoardHeight);
    }

}
