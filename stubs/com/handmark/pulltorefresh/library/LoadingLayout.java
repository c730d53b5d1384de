/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no package registry
 * serves. Written for this project from the calls its code makes; not the original library.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ILoadingLayout;

/**
 * Header or footer of a pull-to-refresh view: an optional icon, the state text (pull, release,
 * refreshing) and an optional last-updated line. Its content has a fixed height and is anchored to
 * the edge next to the list, so pulling uncovers it gradually.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	/** Height of the content in dp; pulling further than this arms the refresh. */
	static final int CONTENT_HEIGHT_DP = 60;

	private final ImageView icon;
	private final TextView stateText;
	private final TextView lastUpdatedText;
	private CharSequence pullLabel;
	private CharSequence releaseLabel = "松开刷新";
	private CharSequence refreshingLabel = "正在刷新...";
	private static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
	/** Which of the three labels the state text shows. */
	private int shown;

	/**
	 * @param header true for the header (pull down from the start), false for the footer
	 */
	public LoadingLayout(Context context, boolean header) {
		super(context);
		pullLabel = header ? "下拉刷新" : "上拉刷新";
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		icon = new ImageView(context);
		icon.setVisibility(View.GONE);
		content.addView(icon);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		stateText = new TextView(context);
		stateText.setTextSize(14);
		texts.addView(stateText);
		lastUpdatedText = new TextView(context);
		lastUpdatedText.setTextSize(12);
		lastUpdatedText.setVisibility(View.GONE);
		texts.addView(lastUpdatedText);
		content.addView(texts);
		int height = Math.round(CONTENT_HEIGHT_DP * getResources().getDisplayMetrics().density);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, height,
				header ? Gravity.BOTTOM : Gravity.TOP));
		pullToRefresh();
	}

	/** Full height of the content in pixels. */
	int getContentSize() {
		return getChildAt(0).getLayoutParams().height;
	}

	/** Shows the pull label; also the resting state. */
	void pullToRefresh() {
		show(PULL);
	}

	void releaseToRefresh() {
		show(RELEASE);
	}

	void refreshing() {
		show(REFRESHING);
	}

	private void show(int which) {
		shown = which;
		stateText.setText(which == PULL ? pullLabel : which == RELEASE ? releaseLabel : refreshingLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedText.setText(label);
		lastUpdatedText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		icon.setImageDrawable(drawable);
		icon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence label) {
		pullLabel = label;
		show(shown);
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		refreshingLabel = label;
		show(shown);
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		releaseLabel = label;
		show(shown);
	}
}
