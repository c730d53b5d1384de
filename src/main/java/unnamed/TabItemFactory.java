package unnamed;

import android.util.TypedValue;

import com.evtanix.android.component.fenshitab.BaseTabItem;
import com.evtanix.android.component.fenshitab.TabBar;

/**
 * Makes the tab items of a tab bar; a tap on one goes to the bar, which knows it by its index tag.
 */
public class TabItemFactory {
    private final TabBar tabBar;

    public TabItemFactory(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    /**
     * @param style 1 for one of several tabs, 2 for a lone tab, which is written larger
     */
    public BaseTabItem createTabItem(int index, int style, String name) {
        BaseTabItem item = new BaseTabItem(tabBar.getContext());
        item.setText(name);
        item.setTag(index);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, style == 2 ? 16 : 14);
        item.setOnClickListener(tabBar);
        return item;
    }
}
