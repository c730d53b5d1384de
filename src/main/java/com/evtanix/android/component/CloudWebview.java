package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.CloudWebviewCallback;
import com.evtanix.plat.android.R;

/**
 * A browser page whose title bar shows the title of the web page it shows (the title it was
 * opened with while the page has none).
 */
public class CloudWebview extends CommonBrowserLayout {

	public CloudWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		((Browser) findViewById(R.id.browser)).setOnReceiveWebPageTitleListener(new CloudWebviewCallback(this));
	}

	/** The title the page was opened with. */
	public static String getDefaultResult(CloudWebview view) {
		return TextUtils.isEmpty(view.getTitle()) ? "" : view.getTitle();
	}

	/** Shows the title in the title bar. */
	public static void applyResult(CloudWebview view, String title) {
		TextView titleView = getTitleView(view);
		if (titleView != null) {
			setCurrentTitle(view, title);
			titleView.setText(title);
		}
	}
}
