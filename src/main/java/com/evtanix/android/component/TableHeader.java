package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.TableHeaderUpdateRunnable;

/**
 * The title line over a table: the table's title, its default title while the title is empty,
 * or its subtitle. The setters may be called from any thread; the text changes on the view's.
 */
public class TableHeader extends LinearLayout {

	private TextView titleView;
	private String title;
	private String subtitle;
	private String defaultTitle = "";

	public TableHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		titleView = new TextView(context);
		addView(titleView);
	}

	/**
	 * Shows the title, or the default title when it is empty.
	 */
	public void setTitle(String title) {
		this.title = title;
		post(new TableHeaderUpdateRunnable(this));
	}

	public static TextView getTitleView(TableHeader header) {
		return header.titleView;
	}

	public static String getTitle(TableHeader header) {
		return header.title;
	}

	public static String getSubtitle(TableHeader header) {
		return header.subtitle;
	}

	public static String getDefaultTitle(TableHeader header) {
		return header.defaultTitle;
	}
}
