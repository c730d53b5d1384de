package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.DeletableListAdapter;
import unnamed.EditTextNotifier;
import unnamed.ItemClickCallback;
import unnamed.PopupCallback;

/**
 * The drop-down list of a spinner popup: one row per string. A tap is passed to the owner with the
 * list's mode (0 brokers, the last row adding one; 1 plain choices; 2 accounts, which can be
 * deleted).
 */
public class HexinSpinnerExpandView extends ListView implements AdapterView.OnItemClickListener {
    private ItemClickCallback itemClickCallback;
    private DeletableListAdapter adapter;

    public HexinSpinnerExpandView(Context context) {
        super(context);
    }

    public HexinSpinnerExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Context context, String[] items, int mode, ItemClickCallback callback) {
        adapter = new DeletableListAdapter(context, items, mode);
        if (callback instanceof PopupCallback) {
            adapter.setPopupListener((PopupCallback) callback);
        }
        itemClickCallback = callback;
        setDivider(new ColorDrawable(ThemeManager.getColor(context, R.color.divider_color)));
        setDividerHeight(1);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /**
     * As above; the notifier hears which account was deleted from the list.
     */
    public void setAdapter(Context context, String[] items, int mode, ItemClickCallback callback,
            EditTextNotifier notifier) {
        setAdapter(context, items, mode, callback);
        adapter.setEditListener(notifier);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickCallback != null) {
            itemClickCallback.onItemClick(parent, view, position, id, adapter.getMode());
        }
    }

    /**
     * Drops the rows and the owner, so the popup holds nothing once it is closed.
     */
    public void clearData() {
        setAdapter((DeletableListAdapter) null);
        adapter = null;
        itemClickCallback = null;
    }
}
