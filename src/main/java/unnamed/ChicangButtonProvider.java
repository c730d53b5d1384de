/*
 * Builds the swipe menu for a holdings list row. It adds three ThemeIconState buttons in the order
 * first, second, third, each with its own background drawable and a shared pressed background.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class ChicangButtonProvider implements SwipeMenuCreator {
    final HkUsTradeChicangStockList list;
    /**
     * Divisor for the shared width; it matches the three buttons that create adds.
     */
    private int columns = 3;

    public ChicangButtonProvider(HkUsTradeChicangStockList list) {
        this.list = list;
    }

    /**
     * Each button gets a third of the chicang_button_width dimension. The value is truncated to
     * int and then integer-divided, so a width of 300.7 px becomes 300 and gives 100 px per
     * button, and 302 also gives 100.
     */
    @Override
    public void create(SwipeMenu menu) {
        ThemeIconState firstItem = new ThemeIconState(HexinApplication.getInstance());
        int width = (int) list.getResources().getDimension(R.dimen.chicang_button_width);
        firstItem.setWidth(width / columns);
        firstItem.setBackground(R.drawable.chicang_first_button_bg);
        firstItem.setPressedBackground(R.drawable.chicang_item_bg);
        menu.addMenuItem(firstItem);
        ThemeIconState secondItem = new ThemeIconState(HexinApplication.getInstance());
        secondItem.setWidth(width / columns);
        secondItem.setBackground(R.drawable.chicang_second_button_bg);
        secondItem.setPressedBackground(R.drawable.chicang_item_bg);
        menu.addMenuItem(secondItem);
        ThemeIconState thirdItem = new ThemeIconState(HexinApplication.getInstance());
        thirdItem.setWidth(width / columns);
        thirdItem.setBackground(R.drawable.chicang_third_button_bg);
        thirdItem.setPressedBackground(R.drawable.chicang_item_bg);
        menu.addMenuItem(thirdItem);
    }
}
