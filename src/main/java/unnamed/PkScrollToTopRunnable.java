/*
 * Runnable that scrolls NewChicangPk's ScrollView fully to the top with fullScroll(FOCUS_UP); it
 * is typically posted so the scroll runs after layout.
 */
package unnamed;

import android.widget.ScrollView;

import com.evtanix.android.component.NewChicangPk;

/**
 * 将滚动视图滚动到顶部
 */
public class PkScrollToTopRunnable implements Runnable {
    final NewChicangPk chicangPk;
    public PkScrollToTopRunnable(NewChicangPk chicangPk) { this.chicangPk = chicangPk; }

    @Override
    public void run() {
        NewChicangPk.getScrollView(chicangPk).fullScroll(ScrollView.FOCUS_UP);
    }
}
