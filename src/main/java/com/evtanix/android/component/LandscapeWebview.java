package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ActionItem;
import unnamed.FontSettingClickListener2;
import unnamed.LinkInfo;
import unnamed.PageLifecycle;
import com.evtanix.plat.android.R;

/**
 * A web page shown across the screen: a browser for the address the page is opened with (a String
 * or a LinkInfo) and a button for the font size of the text.
 */
public class LandscapeWebview extends LinearLayout implements PageLifecycle {

	private Browser browser;

	public LandscapeWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		browser = (Browser) findViewById(R.id.browser);
		findViewById(R.id.font_setting).setOnClickListener(new FontSettingClickListener2(this));
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		Object payload = param == null ? null : param.getPayload();
		String url = payload instanceof LinkInfo ? ((LinkInfo) payload).url : payload instanceof String ? (String) payload : null;
		if (url != null && url.length() > 0) {
			browser.loadUrl(url);
		}
	}

	@Override
	public void onRemove() {
		browser.destroy();
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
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
