/*
 * Keeps the first upper-case input field in upper case by rewriting its text on every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthPersonInfoFragment;

import java.util.Locale;

public class UpperCaseTextWatcher implements TextWatcher {
	final DriveWealthPersonInfoFragment fragment;
	
	public UpperCaseTextWatcher(DriveWealthPersonInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Detaching first stops setText from calling this watcher again, which would recurse
		// without end. The cursor goes to start + count, the end of the inserted text: typing one
		// letter at position 3 puts it at 4.
		fragment.firstUpperCaseInput.removeTextChangedListener(this);
		fragment.firstUpperCaseInput.setText(s.toString().toUpperCase(Locale.getDefault()));
		fragment.firstUpperCaseInput.setSelection(start + count);
		fragment.firstUpperCaseInput.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
