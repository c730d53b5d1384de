/*
 * Makes a text view act as a drop-down. A click opens a list over the shared adapter in a popup as
 * wide as the view. A second click while it shows closes it. Picking a row copies that row's text
 * into the view.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ItemData;
import unnamed.ItemTextAdapter;

/**
 * A title that opens the list of its choices below it when clicked; the choice taken becomes the
 * title.
 */
public class TitleByOnClickList extends TextView implements View.OnClickListener, AdapterView.OnItemClickListener {

	private final ItemTextAdapter adapter = new ItemTextAdapter(this);
	private PopupWindow popup;

	public TitleByOnClickList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/** The choices, ItemData rows. */
	public void setItems(ArrayList items) {
		adapter.setItems(items);
	}

	@Override
	public void onClick(View v) {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			return;
		}
		ListView list = new ListView(getContext());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// A new popup and list are built on each open, all on one adapter, so items set in between
		// show at the next open.
		popup = new PopupWindow(list, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.showAsDropDown(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object item = adapter.getItem(position);
		// A row that is not ItemData leaves the text unchanged but still closes the popup.
		if (item instanceof ItemData) {
			setText(((ItemData) item).text);
		}
		popup.dismiss();
	}
}
