/*
 * Keeps the second upper-case input field in upper case by rewriting its text on every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthPersonInfoFragment;

import java.util.Locale;

public class UpperCaseTextWatcher2 implements TextWatcher {
	final DriveWealthPersonInfoFragment fragment;
	
	public UpperCaseTextWatcher2(DriveWealthPersonInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The watcher is removed during setText and added back afterwards, so the rewrite does not
		// call it again. The selection start + count puts the cursor after the inserted text:
		// pasting two characters at 5 leaves it at 7.
		fragment.secondUpperCaseInput.removeTextChangedListener(this);
		fragment.secondUpperCaseInput.setText(s.toString().toUpperCase(Locale.getDefault()));
		fragment.secondUpperCaseInput.setSelection(start + count);
		fragment.secondUpperCaseInput.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
