package com.evtanix.android.component.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SharePopWindow;

/**
 * The channels of a share dialog in a row: WeChat friend (1), WeChat moments (2), Sina Weibo (3),
 * QQ (4) and QQ zone (5). A tap hands the channel to the share window.
 */
public class WeixinDialog extends LinearLayout implements View.OnClickListener {

	private static final String[] CHANNEL_NAMES = { "微信好友", "朋友圈", "新浪微博", "QQ", "QQ空间" };

	private SharePopWindow popWindow;

	public WeixinDialog(Context context) {
		super(context);
	}

	public WeixinDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(HORIZONTAL);
		for (int i = 0; i < CHANNEL_NAMES.length; i++) {
			TextView item = new TextView(getContext());
			item.setText(CHANNEL_NAMES[i]);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, 24, 0, 24);
			item.setTag(Integer.valueOf(i + 1));
			item.setOnClickListener(this);
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setWeiXinShowPopWindow(SharePopWindow popWindow) {
		this.popWindow = popWindow;
	}

	@Override
	public void onClick(View v) {
		if (popWindow != null) {
			popWindow.onShareItemClick(((Integer) v.getTag()).intValue());
		}
	}
}
