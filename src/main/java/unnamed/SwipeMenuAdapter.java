/*
 * On each getView the row is either a recycled SwipeMenuLayout, whose content the wrapped adapter
 * rebinds, or a new layout joining the wrapped adapter's row view with a SwipeMenuView built from
 * a SwipeMenu that createMenu fills. Every other ListAdapter method hands the call straight to the
 * wrapped adapter, so count, items, ids, view types and observers all come from it.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.evtanix.android.weituo.hkustrade.view.SwipeMenuLayout;
import com.evtanix.android.weituo.hkustrade.view.SwipeMenuView;

/**
 * Wraps a list adapter so that each row view sits in a SwipeMenuLayout with its menu behind it.
 * A recycled row keeps its layout and only gets new content and position.
 */
public class SwipeMenuAdapter implements WrapperListAdapter, OnMenuItemActionListener {
    private final Context context;
    private final ListAdapter adapter;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // A recycled layout is reused; its menu is closed first so a row that was swiped open does
        // not show its buttons at the new position.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            layout.closeMenu();
            // The wrapped adapter gets the old content view as its convertView and may rebind it;
            // only when it returns a different view is the layout's content replaced.
            View content = adapter.getView(position, layout.getContentView(), parent);
            if (content != layout.getContentView()) {
                layout.setContentView(content);
            }
        } else {
            // A menu is built only for a new layout, so createMenu runs once per layout and never
            // for a recycled one.
            SwipeMenu menu = new SwipeMenu(context);
            createMenu(menu);
            // The menu view gets this adapter as its listener, so button taps reach
            // onMenuItemAction.
            SwipeMenuView menuView = new SwipeMenuView(menu, this);
            layout = new SwipeMenuLayout(adapter.getView(position, null, parent), menuView);
        }
        // Set on both paths, so a recycled layout reports the row it now shows, not the one it was
        // built for.
        layout.setPosition(position);
        return layout;
    }

    /**
     * Adds the buttons of a new row's menu; the list adapter asks its creator.
     */
    public void createMenu(SwipeMenu menu) {
    }

    @Override
    public void onMenuItemAction(SwipeMenuView view, SwipeMenu menu, int index) {
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers sit on the wrapped adapter, so its change notices reach the list directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }
}
