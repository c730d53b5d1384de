/*
 * Shows a list of help entries read lazily from the hkus_help.xml asset. onPageFinishInflate wires
 * the adapter and click listener, and both get this view. They read the entry list and selected
 * position back through the static accessors. The entries are read on the first onForeground,
 * which calls notifyDataSetChanged on the adapter, so onPageFinishInflate must have run first.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.HelpEntries;
import unnamed.HelpListAdapter2;
import unnamed.HelpListItem;
import unnamed.HelpListItemClickListener2;
import unnamed.PageLifecycle;

/**
 * Questions and answers about HK/US trading, read from the asset hkus_help.xml. A tapped entry
 * shows its whole answer, the others their first 35 characters.
 */
public class HkUsHelpList extends ListView implements PageLifecycle {
    /**
     * Null until the first onForeground; once filled it is kept, so the asset is read only once
     * for each view.
     */
    private ArrayList<HelpListItem> helpItems;
    /**
     * -1 means no entry is selected; it is reset to -1 whenever the entries are loaded.
     */
    private int selectedPosition = -1;
    private HelpListAdapter2 adapter;

    public HkUsHelpList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ArrayList<HelpListItem> getHelpItems(HkUsHelpList list) {
        return list.helpItems;
    }

    public static int getSelectedPosition(HkUsHelpList list) {
        return list.selectedPosition;
    }

    public static void setSelectedPosition(HkUsHelpList list, int position) {
        list.selectedPosition = position;
    }

    @Override
    public void onPageFinishInflate() {
        adapter = new HelpListAdapter2(this);
        setAdapter(adapter);
        setOnItemClickListener(new HelpListItemClickListener2(this, adapter));
    }

    @Override
    public void onForeground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_bg));
        // Only the first foreground loads the entries; later ones just repaint the background.
        if (helpItems == null) {
            helpItems = loadHelpItems();
            selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    private ArrayList<HelpListItem> loadHelpItems() {
        ArrayList<HelpListItem> items = new ArrayList<HelpListItem>();
        for (String[] entry : HelpEntries.read(getContext(), "hkus_help.xml")) {
            // Only the first two strings of each entry are used, so HelpEntries.read must give at
            // least two per entry, or this throws ArrayIndexOutOfBoundsException.
            items.add(new HelpListItem(this, entry[0], entry[1], true));
        }
        return items;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
