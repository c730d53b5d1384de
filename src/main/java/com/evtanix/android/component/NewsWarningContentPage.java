/*
 * Once the layout is inflated, the page builds its own views: a title line, a content view, and a
 * row of two buttons that share one click listener. Static helpers set the title and share title
 * and fill the content from a message. share reads the share title and the content text at the
 * moment it runs, so what it sends depends on setShareTitle and showMessage having run first.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.NewsWarningClickListener;
import unnamed.NewsWarningPageView;
import unnamed.QuoteRequest;
import com.evtanix.plat.android.R;

/**
 * The text of an alert message (a QuoteRequest given as parameter 37): its title, the stock,
 * the message and its time, with a share button (the system's share) and a font button.
 */
public class NewsWarningContentPage extends LinearLayout {

	private TextView titleView;

	private NewsWarningPageView contentView;

	private String shareTitle;

	public NewsWarningContentPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The views are created here rather than found in the layout, so titleView and contentView
		// stay null until inflation finishes; the static setters depend on this having run first.
		setOrientation(VERTICAL);
		titleView = new TextView(getContext());
		addView(titleView);
		contentView = new NewsWarningPageView(this, getContext());
		addView(contentView);
		LinearLayout buttons = new LinearLayout(getContext());
		NewsWarningClickListener listener = new NewsWarningClickListener(this);
		Button share = new Button(getContext());
		share.setId(R.id.share_button);
		share.setText("分享");
		share.setOnClickListener(listener);
		buttons.addView(share);
		Button font = new Button(getContext());
		font.setId(R.id.font_button);
		font.setText("字体");
		font.setOnClickListener(listener);
		buttons.addView(font);
		addView(buttons);
	}

	/** Shares the message's title and text through the system's share. */
	public static void share(NewsWarningContentPage page) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, page.shareTitle);
		send.putExtra(Intent.EXTRA_TEXT, page.shareTitle + "\n" + page.contentView.getText());
		// NEW_TASK lets startActivity work from a context that is not an Activity; createChooser
		// wraps send in a new intent, so the chooser intent needs the flag as well.
		send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		page.getContext().startActivity(Intent.createChooser(send, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void setTitle(NewsWarningContentPage page, String title) {
		page.titleView.setText(title);
	}

	public static void setShareTitle(NewsWarningContentPage page, String title) {
		page.shareTitle = title;
	}

	/** Shows the stock and the time of the message. */
	public static void showMessage(NewsWarningContentPage page, QuoteRequest message) {
		StringBuilder text = new StringBuilder();
		if (message.name != null) {
			// Example: name "Foo" with code "600000" gives "Foo(600000)" and a newline; when name
			// is null the code is left out too.
			text.append(message.name).append(message.code != null ? "(" + message.code + ")" : "").append('\n');
		}
		text.append(message.tag != null ? message.tag : "");
		// DateFormat.format reads this long as milliseconds since the epoch; a zero or negative
		// timestamp leaves out the time line.
		if (message.timestamp > 0) {
			text.append('\n').append(DateFormat.format("yyyy-MM-dd HH:mm", message.timestamp));
		}
		page.contentView.setText(text);
	}
}
