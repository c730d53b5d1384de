package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ViewSearchClickListener;

/**
 * The search box of a page's title: a tap opens the stock search (frame 2299).
 */
public class ViewSearch extends TextView {

	public ViewSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new ViewSearchClickListener(this));
	}
}
