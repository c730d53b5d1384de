/*
 * Builds the about text each time the page comes to the foreground and posts an AboutTextRunnable
 * holding this view to its message queue; getAboutText exposes the text built last. The other
 * lifecycle callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.AboutTextRunnable;
import unnamed.ActionItem;
import unnamed.PageLifecycle;
import com.evtanix.plat.android.R;

/**
 * The about page: the application's name, its internal version and the about text.
 */
public class About extends TextView implements PageLifecycle {

	private static final String INNER_VERSION = "GN037.08.160";

	/**
	 * Null until onForeground first runs.
	 */
	private String aboutText;

	public About(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static String getAboutText(About about) {
		return about.aboutText;
	}

	@Override
	public void onForeground() {
		// Application name, then the version line with INNER_VERSION formatted in, a blank line,
		// then the about content.
		aboutText = getResources().getString(R.string.applicationName) + "\n"
				+ getResources().getString(R.string.about_version, INNER_VERSION) + "\n\n"
				+ getResources().getString(R.string.about_content);
		// Runs later on the view's queue, after aboutText is already set.
		post(new AboutTextRunnable(this));
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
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

	@Override
	public void parseRuntimeParam(ActionItem param) {
	}
}
