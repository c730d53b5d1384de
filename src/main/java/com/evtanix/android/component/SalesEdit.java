package com.evtanix.android.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.SalesListListener;

/**
 * The search input of the broker list (AddSales): every change of its text goes to the list.
 */
public class SalesEdit extends EditText {

	public SalesEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(final SalesListListener listener) {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				listener.changeSalesList(s.toString());
			}
		});
	}
}
