package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a swipe menu row shows behind its content, in order from left to right.
 */
public class SwipeMenu {
    private final Context context;
    private final List<ThemeIconState> menuItems = new ArrayList<ThemeIconState>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(ThemeIconState item) {
        menuItems.add(item);
    }

    public List<ThemeIconState> getMenuItems() {
        return menuItems;
    }
}
