package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.AccountInfo2;
import unnamed.AccountItem;

/**
 * A row of the account list of the multi-account login page: the account's broker and masked
 * number, the action text (bound row: unbind) and, for an account not bound yet, a bind button.
 * A long press opens the row's actions (its "slid open" state), which the list closes again with
 * goToDefault.
 */
public class BindAccountSlideView extends LinearLayout implements View.OnLongClickListener {

	/**
	 * Told when a row opens or closes its actions, so that only one row is open.
	 */
	public interface OnSlideListener {
		void onSlide(BindAccountSlideView view, boolean open);
	}

	private TextView accountText;
	private TextView actionView;
	private Button bindButton;
	private OnSlideListener slideListener;
	private boolean open;

	public BindAccountSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		accountText = (TextView) findViewById(R.id.bind_account_text);
		actionView = (TextView) findViewById(R.id.bind_account_bt);
		bindButton = new Button(getContext());
		bindButton.setText("绑定");
		addView(bindButton);
		setOnLongClickListener(this);
	}

	/**
	 * Shows the item: a bound account offers its action, an unbound one the bind button.
	 */
	public void initData(AccountItem item) {
		goToDefault();
		AccountInfo2 account = item != null ? item.account : null;
		accountText.setText(account == null ? "--" : account.getExtra() + " " + AccountInfo2.maskAccount(account.getAccountNo()));
		bindButton.setVisibility(item != null && !item.bound ? View.VISIBLE : View.GONE);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		slideListener = listener;
	}

	public void initTheme() {
		accountText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
	}

	public Button getBindButton() {
		return bindButton;
	}

	@Override
	public boolean onLongClick(View v) {
		open = true;
		actionView.setVisibility(View.VISIBLE);
		if (slideListener != null) {
			slideListener.onSlide(this, true);
		}
		return true;
	}

	/**
	 * Closes the row's actions.
	 */
	public void goToDefault() {
		if (open && slideListener != null) {
			slideListener.onSlide(this, false);
		}
		open = false;
		actionView.setVisibility(View.GONE);
	}
}
