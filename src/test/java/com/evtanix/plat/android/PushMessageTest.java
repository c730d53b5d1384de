package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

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
 * A message pushed by the server stand-in (push.csv): PushService's heartbeat alarm makes the
 * service send a heartbeat, the answer is stored and shown as a notification, and the ack keeps
 * the next heartbeat from bringing it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	@Test
	public void pushedMessageIsNotifiedOnce() throws Exception {
		System.setProperty("hxserver.port", String.valueOf(QuoteTradeServer.start(0)));
		CommunicationService service = Robolectric.buildService(CommunicationService.class).create().get();
		Context app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		Intent beat = Shadows.shadowOf(Shadows.shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		service.onStartCommand(beat, 0, 1);
		List<Notification> shown = waitForNotifications(notifications);
		assertEquals(1, shown.size());
		int id = shown.get(0).contentIntent == null ? -1
				: Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent().getIntExtra("PUSH_ID", -1);
		NoticeItem notice = PushService.getInstance().loadMessage(id);
		assertEquals("600036", notice.getStockCode());
		assertTrue(notice.getContent().startsWith("招商银行"));

		service.onStartCommand(beat, 0, 2);
		TradePages.settle(1000);
		assertEquals(1, Shadows.shadowOf(notifications).getAllNotifications().size());
	}

	private static List<Notification> waitForNotifications(final NotificationManager manager) throws Exception {
		TradePages.waitFor("the notification", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !Shadows.shadowOf(manager).getAllNotifications().isEmpty();
			}
		});
		return Shadows.shadowOf(manager).getAllNotifications();
	}
}
