/*
 * Deferred task from an InputTextWatcher that reads the Editable when it runs, not when posted,
 * and passes that text to the page's input handler.
 */
package unnamed;

import android.text.Editable;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

class EditableTextUpdater implements Runnable {
	final InputTextWatcher owner;
	final Editable editable;

	EditableTextUpdater(InputTextWatcher owner, Editable editable) {
		this.owner = owner;
		this.editable = editable;
	}

	public void run() {
		String value = editable.toString();
		GuoZhaiJiaoYiPage.onInputTextChanged(owner.page, value);
	}
}
