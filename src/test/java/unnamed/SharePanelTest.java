/*
 * Checks that MiddlewareProxy.handleWebShare shows a share dialog whose WeixinDialog holds five
 * channel views, with 微信好友 first. Clicking that channel without its app installed is expected to
 * close the dialog and show a toast. The main looper is idled so that posted work runs before each
 * check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.share.WeixinDialog;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a web page shows the share panel with its channels; a channel whose app is not on the
 * device closes the panel and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

	/**
	 * Depth-first search of the dialog's views for the first WeixinDialog, checking a view before
	 * its children; it returns null if there is none.
	 */
	private static WeixinDialog findChannels(View view) {
		if (view instanceof WeixinDialog) {
			return (WeixinDialog) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WeixinDialog found = findChannels(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void webShareShowsThePanelAndAMissingAppIsReported() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MiddlewareProxy.handleWebShare(activity, "标题", "内容", "http://127.0.0.1:18080/news/article?id=1", null);
		// The dialog is expected to appear only after posted main-thread work runs, so the looper
		// is idled before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();

		Dialog panel = ShadowDialog.getLatestDialog();
		assertTrue(panel.isShowing());
		WeixinDialog channels = findChannels(panel.getWindow().getDecorView());
		assertEquals(5, channels.getChildCount());
		assertEquals("微信好友", ((TextView) channels.getChildAt(0)).getText().toString());

		// Clicking the first channel is expected to record share type 1 in
		// SharePopWindow.lastShareType even though the share cannot go on, and to report in a
		// toast that the needed app is not installed.
		channels.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(panel.isShowing());
		assertEquals(1, SharePopWindow.lastShareType);
		assertEquals("未安装分享所需的应用", ShadowToast.getTextOfLatestToast());
	}
}
