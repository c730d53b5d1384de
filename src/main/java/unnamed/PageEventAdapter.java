/*
 * Keyboard-event adapter for GuoZhaiJiaoYiPage. It acts only on IME actions that carry
 * soft-keyboard data, forwarding the id, input box and pair to the page's layout handler; the
 * other callbacks do nothing.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class PageEventAdapter extends ImeActionListener {
	final GuoZhaiJiaoYiPage page;

	public PageEventAdapter(GuoZhaiJiaoYiPage page) {
		this.page = page;
	}

	@Override
	public void onImeAction(int currentViewId, View inputBox) {

	}

	@Override
	public void onShowKeyboard(View inputBox) {

	}

	@Override
	public boolean onKeyEvent(View inputBox, int imeId, KeyEvent keyEvent) {
		// Returns false for every key event, so no key is marked handled here.
		return false;
	}

	@Override
	public void onFocusChange(View inputBox, boolean hasFocus) {
	}

	@Override
	public void onImeActionWithData(int id, View inputBox, int[] softKeyboardPair) {
		GuoZhaiJiaoYiPage.handleSoftKeyboardLayout(page, id, inputBox, softKeyboardPair);
	}
}
