package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DadanCloseClickListener;
import unnamed.DadanExpandClickListener;
import unnamed.PreferenceUtil;
import com.evtanix.plat.android.R;

/**
 * The explanation of the big orders: two lines that the arrow opens to the whole text, and a
 * close button that hides it for good.
 */
public class Dadanjingliang extends LinearLayout {

	private TextView descView;
	private ImageView expandIcon;
	private boolean expanded;

	public Dadanjingliang(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static boolean isExpanded(Dadanjingliang view) {
		return view.expanded;
	}

	public static void setExpanded(Dadanjingliang view, boolean expanded) {
		view.expanded = expanded;
	}

	public static TextView getDescView(Dadanjingliang view) {
		return view.descView;
	}

	/** The arrow points up while the text is open, down while it is closed. */
	public static void updateExpandIcon(Dadanjingliang view) {
		view.expandIcon.setImageResource(view.expanded ? R.drawable.dadan_arrow_up : R.drawable.dadan_arrow_down);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		descView = (TextView) findViewById(R.id.dadan_desc);
		descView.setMaxLines(2);
		expandIcon = (ImageView) findViewById(R.id.dadan_expand);
		expandIcon.setOnClickListener(new DadanExpandClickListener(this));
		findViewById(R.id.dadan_close).setOnClickListener(new DadanCloseClickListener(this));
		updateExpandIcon(this);
		boolean show = PreferenceUtil.getBoolean(getContext(), "_sp_show_dadanjingliang", "sp_key_show_dadanjingliang", true);
		setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
