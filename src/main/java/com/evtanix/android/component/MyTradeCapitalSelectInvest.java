package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.DialogFactory;
import unnamed.InvestDialogDismissListener;
import com.evtanix.plat.android.R;

/**
 * The choice of the investment shown in the capital page, with a help button that explains it in a
 * dialog.
 */
public class MyTradeCapitalSelectInvest extends LinearLayout implements View.OnClickListener {

	/** Id of the OK button of the dialogs DialogFactory makes. */
	private static final int DIALOG_OK_BUTTON = R.id.dialog_ok_button;

	public MyTradeCapitalSelectInvest(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViewById(R.id.invest_help).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), getResources().getString(R.string.invest_help_title),
				getResources().getString(R.string.invest_help_content), getResources().getString(R.string.button_ok));
		dialog.findViewById(DIALOG_OK_BUTTON).setOnClickListener(new InvestDialogDismissListener(this, dialog));
		dialog.show();
	}
}
