package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.evtanix.android.weituo.TradePages;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.QuoteTradeServer;
import unnamed.NoticeItem;
import unnamed.PushService;

/**
 * Messages pushed by the server stand-in (push.csv): PushService's heartbeat alarm makes the
 * service send a heartbeat, the answer is stored and shown as a notification, and the ack keeps
 * the next heartbeat from bringing it again; the tapped notification starts the app on the
 * message. While the app shows, a pushed message comes as a dialog that opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	private static final String MESSAGE = "交易系统将于本周六凌晨升级维护，届时暂停服务。";

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	/** The intent of the heartbeat alarm that PushService set. */
	private static Intent heartbeat() {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		return Shadows.shadowOf(Shadows.shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
	}

	/** The message page (2727) loads the page of the message. */
	private static void assertMessageShown() throws Exception {
		TradePages.waitFor("the message page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Hexin.uiController != null && Hexin.uiController.getCurrentPage().getPageId() == 2727;
			}
		});
		WebView browser = (WebView) TradePages.currentPage().findViewById(R.id.push_webview);
		assertTrue(Shadows.shadowOf(browser).getLastLoadedUrl().contains("msg=" + MESSAGE));
	}

	@Test
	public void pushedMessagesAreNotifiedOnceAndTheTappedOneOpens() throws Exception {
		System.setProperty("hxserver.port", String.valueOf(QuoteTradeServer.start(0, QuoteTradeServer.DEFAULT_HTTP_PORT)));
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CommunicationService.class);
		CommunicationService service = Robolectric.buildService(CommunicationService.class, start).create().get();
		Intent beat = heartbeat();
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

		service.onStartCommand(beat, 0, 1);
		waitForNotifications(notifications, 1);
		service.onStartCommand(beat, 0, 2);
		List<Notification> shown = waitForNotifications(notifications, 2);
		service.onStartCommand(beat, 0, 3);
		TradePages.settle(1000);
		assertEquals(2, Shadows.shadowOf(notifications).getAllNotifications().size());
		NoticeItem stock = PushService.getInstance().loadMessage(pushId(shown.get(1)));
		assertEquals("600036", stock.getStockCode());
		assertTrue(stock.getContent().startsWith("招商银行"));

		// the tap starts the app with the notification's intent
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(start,
				start.getComponent(), service.onBind(start));
		Robolectric.buildActivity(Hexin.class, Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent()).setup();
		assertMessageShown();
	}

	@Test
	public void messagePushedWhileTheAppShowsComesAsADialog() throws Exception {
		TradePages.start();
		CommunicationService.getInstance().onStartCommand(heartbeat(), 0, 1);
		TradePages.waitFor("the message", TradePages.dialogShows(MESSAGE));
		TradePages.clickDialog(MESSAGE, android.R.id.button1);
		assertMessageShown();
	}

	private static int pushId(Notification notification) {
		return Shadows.shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("PUSH_ID", -1);
	}

	private static List<Notification> waitForNotifications(final NotificationManager manager, final int count) throws Exception {
		TradePages.waitFor("the notification", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Shadows.shadowOf(manager).getAllNotifications().size() >= count;
			}
		});
		return Shadows.shadowOf(manager).getAllNotifications();
	}
}
