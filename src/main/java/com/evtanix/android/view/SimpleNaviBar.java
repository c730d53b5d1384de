package com.evtanix.android.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.NaviBarHandler;
import com.evtanix.plat.android.R;

/**
 * A plain navigation bar: one title, which may be set from any thread.
 */
public class SimpleNaviBar extends LinearLayout {

	private final Handler handler = new NaviBarHandler(this);
	private final View naviView;

	public SimpleNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView title = new TextView(context);
		title.setId(R.id.firstText);
		addView(title);
		naviView = this;
	}

	public static View getNaviView(SimpleNaviBar bar) {
		return bar.naviView;
	}

	/** Shows the title; the bar's handler puts it in place on the UI thread. */
	public void setTitle(String title) {
		Message msg = handler.obtainMessage(1);
		Bundle data = new Bundle();
		data.putString("title", title);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
