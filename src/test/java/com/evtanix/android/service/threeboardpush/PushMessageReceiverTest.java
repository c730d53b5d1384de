/*
 * Each test sends the push service's broadcast through push(), which idles the main looper so the
 * receiver has run before the test reads the notification manager and PushFlags. setUp clears the
 * flags first, so a flag left by an earlier test cannot pass hasFlags() here. The last test also
 * starts the app's main activity, hands it the tapped notification's intent, and then waits for
 * the message list to fill.
 */
package com.evtanix.android.service.threeboardpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evtanix.android.component.tbpushmsg.ThreeboardMsgCenter;
import com.evtanix.android.pushservice.message.PushCallbackReceiver;
import com.evtanix.android.weituo.TradePages;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import unnamed.PreferenceUtil;
import unnamed.PushFlags;

/**
 * A push message broadcast by the push service reaches the app's receiver: it raises the message
 * flag of the message centre and shows a notification with the message text, unless the user has
 * switched push messages off; the tapped notification opens the three-board messages, listed from
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

	/**
	 * DESC becomes the ticker text checked below, and ACT "20" is an action the receiver acts on,
	 * unlike the "99" of unknownActionShowsNothing.
	 */
	private static final String MESSAGE = "{\"DESC\":\"新三板公告已更新\",\"APPMSG\":{\"ACT\":\"20\","
			+ "\"URL\":\"http://127.0.0.1:18080/firstpage/thb/list\"}}";

	private HexinApplication app;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		app = HexinApplication.getInstance();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PushFlags.clearFlags();
	}

	/**
	 * The extras carry the event kind and the raw JSON, under the keys the receiver reads.
	 */
	private void push(String message) {
		Intent intent = new Intent(PushCallbackReceiver.ACTION);
		intent.putExtra(PushCallbackReceiver.EXTRA_EVENT, PushCallbackReceiver.EVENT_MESSAGE);
		intent.putExtra(PushCallbackReceiver.EXTRA_MESSAGE, message);
		app.sendBroadcast(intent);
		// Without idling, the broadcast is still queued, and both the notification list and the
		// flag would read as empty.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void messageShowsAsNotificationAndFlagsTheMessageCentre() {
		push(MESSAGE);

		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("新三板公告已更新", String.valueOf(shown.get(0).tickerText));
		assertTrue(PushFlags.hasFlags());
	}

	@Test
	public void nothingShowsWhenPushIsSwitchedOff() {
		// The switch is stored under "open_push" in "push_setting.dat". Setting it to false must
		// suppress both the notification and the flag.
		PreferenceUtil.putBoolean(app, "push_setting.dat", "open_push", false);

		push(MESSAGE);

		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
		assertTrue(!PushFlags.hasFlags());
	}

	@Test
	public void unknownActionShowsNothing() {
		push("{\"DESC\":\"x\",\"APPMSG\":{\"ACT\":\"99\"}}");

		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void tappedMessageOpensTheThreeBoardMessages() throws Exception {
		// stop() sits in finally so a failed assertion does not leave the app running into the
		// next test.
		Hexin hexin = TradePages.start();
		try {
			push(MESSAGE);
			// The notification's contentIntent is a PendingIntent; its saved intent is what a tap
			// would send.
			Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
			// the running app gets the intent, as a single-task activity does
			Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
			// An activity is paused before it receives a new intent, and is resumed afterwards.
			instrumentation.callActivityOnPause(hexin);
			instrumentation.callActivityOnNewIntent(hexin, tap);
			instrumentation.callActivityOnResume(hexin);
			TradePages.settle(300);
			// The page switch has finished only if page 3830 is current, and the cast below relies
			// on it.
			assertEquals(3830, Hexin.uiController.getCurrentPage().getPageId());
			final ThreeboardMsgCenter center = (ThreeboardMsgCenter) TradePages.currentPage();
			TradePages.waitFor("the messages", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return ThreeboardMsgCenter.getAdapter(center).getCount() > 0;
				}
			});
			// sanban.csv's newest event: a stock that took market making today
			assertEquals("明德医药(830002)转为做市转让", ThreeboardMsgCenter.getModel(center).getItem(0).getAlert());
		} finally {
			TradePages.stop();
		}
	}
}
