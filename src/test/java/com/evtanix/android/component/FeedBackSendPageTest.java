package com.evtanix.android.component;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.FeedBackItem;
import unnamed.FeedBackListAdapter;

/**
 * The feedback page (frame 1722): it lists the common questions of the server stand-in, narrows
 * them to those matching the typed text, a question opens its answer, and it sends the feedback,
 * which then shows as sent; a second send right after is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackSendPageTest {

	private FeedBackSendPage page;

	@Before
	public void setUp() throws IOException {
		System.setProperty("hxserver.port",
				String.valueOf(QuoteTradeServer.start(0, QuoteTradeServer.DEFAULT_HTTP_PORT)));
		Robolectric.buildActivity(Hexin.class).setup().get();
		idle();
		MiddlewareProxy.executorAction(new ActionRequest2(1, 1722));
		idle();
		// The current page's view is cast to FeedBackSendPage; any other page fails here with a
		// ClassCastException.
		page = (FeedBackSendPage) Hexin.uiController.getCurrentPage().getView();
	}

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, where navigation and view updates are posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsMatchingQuestionsAndSendsTheFeedback() throws Exception {
		final FeedBackListAdapter adapter = FeedBackSendPage.getAdapter(page);
		waitFor("the questions", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return adapter.getCount() == 5;
			}
		}, 100);

		EditText content = (EditText) page.findViewById(R.id.feedback_text);
		// Typing 密码 narrows the list to the one question that contains it.
		content.setText("密码");
		waitFor("the matching question", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return adapter.getCount() == 1;
			}
		}, 100);
		assertEquals("忘记交易密码怎么办", ((FeedBackItem) adapter.getItem(0)).html);

		// a question opens its answer
		ListView questions = (ListView) page.findViewById(R.id.feedback_list);
		// Clicking the row built for position 0 opens the answer page, frame 1727; the address its
		// browser last loaded is then fetched directly to check the answer text.
		adapter.getView(0, null, questions).performClick();
		idle();
		assertEquals(1727, Hexin.uiController.getCurrentPage().getPageId());
		String address = shadowOf((WebView) Hexin.uiController.getCurrentPage().getView().findViewById(R.id.browser))
				.getLastLoadedUrl();
		String answer = new String(new URL(address).openStream().readAllBytes(), "UTF-8");
		assertTrue(answer, answer.contains("<h3>忘记交易密码怎么办</h3><p>交易密码由券商保管"));
		// Reopening frame 1722 yields a new page view, so page and content must be looked up
		// again.
		MiddlewareProxy.executorAction(new ActionRequest2(1, 1722));
		idle();
		page = (FeedBackSendPage) Hexin.uiController.getCurrentPage().getView();
		content = (EditText) page.findViewById(R.id.feedback_text);

		content.setText("行情刷新很慢，密码也总忘");
		View send = page.findViewById(R.id.feedback_button);
		assertTrue(send.isEnabled());
		send.performClick();
		final View result = page.findViewById(R.id.result_container);
		waitFor("the sent feedback", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return result.getVisibility() == View.VISIBLE;
			}
		}, 100);
		// A successful send shows the success toast, clears the field, disables the button and
		// adds the sent text as the only child of feedback_layout.
		assertTrue(ShadowToast.showedToast(page.getResources().getString(R.string.feedback_send_res_msg_succ)));
		assertEquals("", content.getText().toString());
		assertTrue(!send.isEnabled());
		LinearLayout sent = (LinearLayout) page.findViewById(R.id.feedback_layout);
		assertEquals(1, sent.getChildCount());
		assertTrue(((TextView) sent.getChildAt(0)).getText().toString().contains("行情刷新很慢"));

		// A second send straight after the first is refused with the too-frequently toast.
		content.setText("再发一条");
		send.performClick();
		idle();
		assertTrue(ShadowToast.showedToast(page.getResources().getString(R.string.feedback_send_too_frequently)));
	}
}
