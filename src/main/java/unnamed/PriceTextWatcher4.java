package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * Keeps the value typed into the edit panel of the selected alert (its id and the text), so a
 * redrawn row shows it again.
 */
public class PriceTextWatcher4 implements TextWatcher {
	final CheckPreWarningListView listView;

	public PriceTextWatcher4(CheckPreWarningListView listView) {
		this.listView = listView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String[] cache = CheckPreWarningListView.getEditCache(listView);
		cache[0] = CheckPreWarningListView.getSelectedId(listView);
		cache[1] = s.toString();
	}
}
