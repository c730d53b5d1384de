package com.evtanix.android.service.threeboardpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evtanix.android.pushservice.message.PushCallbackReceiver;
import com.evtanix.plat.android.HexinApplication;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtil;
import unnamed.PushFlags;

/**
 * A push message broadcast by the push service reaches the app's receiver: it raises the message
 * flag of the message centre and shows a notification with the message text, unless the user has
 * switched push messages off.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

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

	private void push(String message) {
		Intent intent = new Intent(PushCallbackReceiver.ACTION);
		intent.putExtra(PushCallbackReceiver.EXTRA_EVENT, PushCallbackReceiver.EVENT_MESSAGE);
		intent.putExtra(PushCallbackReceiver.EXTRA_MESSAGE, message);
		app.sendBroadcast(intent);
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
}
