package com.evtanix.plat.android;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import server.QuoteTradeServer;
import unnamed.CommunicationStatusListener;
import unnamed.DialogMessage;
import unnamed.InstanceIdManager;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.StockInfo;

/**
 * Requests go through CommunicationService to the server stand-in started on a free loopback
 * port, and the answers it computes come back to the receivers on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationServiceTest {

	/**
	 * Built fresh in setUp and destroyed in tearDown, so no connection state carries over between
	 * tests.
	 */
	private CommunicationService service;

	/** Keeps every answer its instance id gets. */
	private static class Recorder implements RequestListener2 {
		/**
		 * Answers are appended in arrival order, and last() reads the newest one.
		 */
		final List<ResponseData> answers = new ArrayList<ResponseData>();
		final int id;

		Recorder() throws Exception {
			// This id is the receiver argument of MiddlewareProxy.request, which is how ask steers
			// answers back to this recorder.
			id = InstanceIdManager.allocateInstanceId(this);
		}

		@Override
		public void request() {
		}

		@Override
		public void receive(ResponseData data) {
			answers.add(data);
		}

		/**
		 * Throws if nothing has arrived yet, so callers wait for the count to grow first.
		 */
		ResponseData last() {
			return answers.get(answers.size() - 1);
		}
	}

	@Before
	public void setUp() throws Exception {
		System.setProperty("hxserver.port", String.valueOf(QuoteTradeServer.start(0)));
		service = Robolectric.buildService(CommunicationService.class).create().get();
	}

	@After
	public void tearDown() {
		// Stops the service before the server, then clears the property so the next test sets its
		// own port.
		service.onDestroy();
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	private static ResponseData ask(final Recorder r, int frame, int page, String query) throws Exception {
		// The count is taken before sending, so an answer that arrives before polling starts still
		// counts, and one recorder can be reused for several asks.
		final int before = r.answers.size();
		MiddlewareProxy.request(frame, page, r.id, query);
		waitFor("the answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return r.answers.size() > before;
			}
		});
		return r.last();
	}

	@Test
	public void pageRequestBringsTheTableToItsReceiver() throws Exception {
		final StockWDMMView view = new StockWDMMView(RuntimeEnvironment.getApplication());
		view.setStockInfo(new StockInfo("浦发银行", "600000"));
		view.request();
		waitFor("the data", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The view's private data field stays null until its answer has been applied.
				return ReflectionHelpers.getField(view, "data") != null;
			}
		});
		String[][] levels = ReflectionHelpers.getField(view, "data");
		// Row i holds the field fieldIds[i] of the view: 8 is the price of sell 1 (field 30), 10 the
		// price of buy 1 (field 24); the stand-in's book has them one cent apart.
		double sell1 = Double.parseDouble(levels[8][0]);
		double buy1 = Double.parseDouble(levels[10][0]);
		// The tolerance absorbs the inexact double subtraction, since for example 10.01 - 10.00 is
		// not exactly 0.01.
		assertEquals(0.01, sell1 - buy1, 1e-6);
	}

	@Test
	public void buyOrderChangesThePositionsOfALaterQuery() throws Exception {
		final Recorder trade = new Recorder();
		byte[] login = loginPacket("10001002", "888888", trade.id);
		// The answer is awaited on trade, whose id travels in field 7 of the packet.
		MiddlewareProxy.request(2602, 1803, 70024, login, 0, login.length, false, false, true);
		waitFor("the trade answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !trade.answers.isEmpty();
			}
		});
		assertEquals(1, ((unnamed.BinaryMessage) trade.last()).getType());

		StuffTableStruct before = (StuffTableStruct) ask(trade, 2605, 1808, "");
		assertEquals(3, before.getRowCount());

		String price = ((unnamed.QueryResponse) ask(trade, 2682, 1804,
				"reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=601398\nreqctrl=4491")).getValue(2127).split("\n")[1];
		// A limit a little above the market fills at once, even if the price moves meanwhile.
		price = String.valueOf(Double.parseDouble(price) + 0.2);
		DialogMessage confirm = (DialogMessage) ask(trade, 2682, 1804, "ctrlcount=3\nctrlid_0=2102\nctrlvalue_0=601398\n"
				+ "ctrlid_1=2127\nctrlvalue_1=" + price + "\nctrlid_2=36615\nctrlvalue_2=500\nreqctrl=4507");
		// The order answers with dialog 3016, and confirming it through frame 2617 answers with
		// dialog 3004.
		assertEquals(3016, confirm.getId());
		assertEquals(3004, ((DialogMessage) ask(trade, 2617, 1820, "reqctrl=2001\nctrlcount=1\nctrlid_0=36641\nctrlvalue_0=1")).getId());

		StuffTableStruct after = (StuffTableStruct) ask(trade, 2605, 1808, "");
		assertEquals(4, after.getRowCount());
		String[] codes = after.getStringArray(2102);
		String[] shares = after.getStringArray(2117);
		// The bought stock is the fourth row, after the three that were already there.
		assertEquals("601398", codes[3]);
		assertEquals("500", shares[3]);
	}

	@Test
	public void droppedConnectionIsReportedToTheStatusListener() throws Exception {
		final List<Integer> states = new ArrayList<Integer>();
		MiddlewareProxy.registerCommunicationStatusChangeListener(new CommunicationStatusListener() {
			@Override
			public void onCommunicationStatusChanged(int state) {
				states.add(state);
			}
		});
		final Recorder r = new Recorder();
		// Any answer at all shows the session is up.
		assertNotNull(ask(r, 2205, 1211, "stockcode=600519"));
		// the session may have come up before the listener was registered
		assertEquals(CommunicationService.STATE_CONNECTED, service.getConnectionState());

		QuoteTradeServer.dropConnections();
		waitFor("the disconnection", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return states.contains(CommunicationService.STATE_DISCONNECTED);
			}
		});
		// The service's own state must agree with what the listener received.
		assertEquals(CommunicationService.STATE_DISCONNECTED, service.getConnectionState());
	}

	/**
	 * The trade login fields: a count byte, then per field a tag, a short length and the bytes
	 * (2 account, 4 password, 7 the instance id to answer).
	 */
	private static byte[] loginPacket(String account, String password, int instanceId) throws Exception {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
		String[] fields = { "", "", account, "", password, "", "", String.valueOf(instanceId), "127.0.0.1" };
		// The first byte counts the nine fields, including the blank ones. Each field's length is
		// its char count, which matches the UTF-8 byte count only for ASCII values such as these;
		// for example, account 10001002 goes out as tag 2, length 8, then 8 bytes.
		out.writeByte(fields.length);
		for (int i = 0; i < fields.length; i++) {
			out.writeByte(i);
			out.writeShort(fields[i].length());
			out.write(fields[i].getBytes("UTF-8"));
		}
		return bytes.toByteArray();
	}
}
