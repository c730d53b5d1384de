/*
 * Scrolls the page by the soft keyboard's height when the keyboard shows for view id 4, and back
 * when it hides; other ids are ignored.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;

public class PageScrollListener implements FocusChangeListener {
	final GuoZhaiJiaoYiPage page;

	public PageScrollListener(GuoZhaiJiaoYiPage page) {
		this.page = page;
	}

	@Override
	public void onKeyboardShow(int currentViewId, View editText) {
		int softKeyBoardHeight = GuoZhaiJiaoYiPage.getSoftKeyboardHeight(page);

		switch (currentViewId) {
		case 4:
			// A height of 0 or less scrolls nothing. With height 600, show scrolls by (left, 600)
			// and hide by (-left, -600), so the pair cancels if neither value changed in between.
			if (softKeyBoardHeight > 0) {
				page.scrollBy(page.getLeft(), softKeyBoardHeight);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onKeyboardHide(int currentViewId, View editText) {
		int softKeyBoardHeight = GuoZhaiJiaoYiPage.getSoftKeyboardHeight(page);

		switch (currentViewId) {
		case 4:
			if (softKeyBoardHeight > 0) {
				page.scrollBy(-page.getLeft(), -softKeyBoardHeight);
			}
			break;
		default:
			break;
		}
	}
}
