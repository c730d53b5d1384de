package com.evtanix.android.weituo.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.yyb.QsAppInfo;

import unnamed.LoginClickListener;
import unnamed.WeituoYybManager;

/**
 * Entries on the trade login page to the chosen broker's own ways of trading: its app (when it
 * names one) and its web trading page (when it has one). Empty, and hidden, for a broker with
 * neither.
 */
public class JumpAppView extends LinearLayout {

	private AbstractWeituoLogin login;

	public JumpAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Finds the login page the entries act on.
	 */
	public void onPageFinishInflate() {
		for (ViewParent p = getParent(); p != null && login == null; p = p.getParent()) {
			if (p instanceof AbstractWeituoLogin) {
				login = (AbstractWeituoLogin) p;
			}
		}
	}

	/**
	 * Rebuilds the entries for the last used broker.
	 */
	public void onForeground() {
		removeAllViews();
		QsAppInfo info = WeituoYybManager.getInstance().getLastQsAppInfo();
		if (login != null && info != null) {
			if (!TextUtils.isEmpty(info.qsAppId)) {
				addEntry(info.qsName + "App", new LoginClickListener(login, 1, info));
			}
			if (!TextUtils.isEmpty(info.showUrl)) {
				addEntry("网上交易", new LoginClickListener(login, 3, info));
			}
		}
		setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
	}

	private void addEntry(String text, View.OnClickListener listener) {
		TextView entry = new TextView(getContext());
		entry.setText(text);
		entry.setOnClickListener(listener);
		addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void onRemove() {
		removeAllViews();
		login = null;
	}
}
