package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;
import com.evtanix.plat.android.HexinApplication;

/**
 * Builds a swipe menu of three equal-width buttons sharing one pressed background.
 */
public class ChicangButtonProvider implements SwipeMenuCreator {
    final HkUsTradeChicangStockList list;
    /**
     * Must match the number of buttons added in create.
     */
    private int columns = 3;

    public ChicangButtonProvider(HkUsTradeChicangStockList list) {
        this.list = list;
    }

    @Override
    public void create(SwipeMenu menu) {
        ThemeIconState firstItem = new ThemeIconState(HexinApplication.getInstance());
        int width = (int) list.getResources().getDimension(2131362745);
        // Each button takes a third of the dimension; e.g. 301 px gives 100 px each, integer
        // division dropping the remainder.
        firstItem.setWidth(width / columns);
        firstItem.setBackground(2130838700);
        firstItem.setPressedBackground(2130837702);
        menu.addMenuItem(firstItem);
        ThemeIconState secondItem = new ThemeIconState(HexinApplication.getInstance());
        secondItem.setWidth(width / columns);
        secondItem.setBackground(2130838704);
        secondItem.setPressedBackground(2130837702);
        menu.addMenuItem(secondItem);
        ThemeIconState thirdItem = new ThemeIconState(HexinApplication.getInstance());
        thirdItem.setWidth(width / columns);
        thirdItem.setBackground(2130838702);
        thirdItem.setPressedBackground(2130837702);
        menu.addMenuItem(thirdItem);
    }
}
