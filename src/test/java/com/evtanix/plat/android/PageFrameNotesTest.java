package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.evtanix.android.weituo.TradePages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.QuoteTradeServer;
import unnamed.ImagePickListener;
import unnamed.ImagePicker;

/**
 * What the page framework joins for the pages: the quotes tab's own title views in the title
 * bar, the frame's title for a page without one, and a picked picture handed back to the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFrameNotesTest {

	private Hexin hexin;

	@Before
	public void setUp() throws Exception {
		hexin = TradePages.start();
	}

	@After
	public void tearDown() {
		// ImagePicker is a singleton, so a listener left here would receive results from later
		// tests.
		ImagePicker.getInstance().setListener(null);
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	@Test
	public void quotesTabShowsItsTitleViewsInsteadOfTheFrameTitle() {
		hexin.getTabWidget().getChildAt(1).performClick();
		// Runs the work the click posted to the main looper before the current page is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3810, Hexin.uiController.getCurrentPage().getPageId());
		View more = hexin.getTitleBar().findViewById(R.id.title_more);
		assertNotNull(more);
		assertEquals(View.VISIBLE, more.getVisibility());
		// The frame's own title text is absent from the bar.
		assertNull(TradePages.findText(hexin.getTitleBar(), "行情"));
	}

	@Test
	public void pagesWithoutATitleOfTheirOwnShowTheirFrameTitle() throws Exception {
		// 3818 sets only the bar's right view, 2274 an empty title text of its own
		String[][] pages = { { "3818", "资金" }, { "2274", "亚洲" } };
		// Each pair is a page id and the frame title text expected visible in the bar for it.
		for (String[] page : pages) {
			TradePages.open(Integer.parseInt(page[0]));
			View title = TradePages.findText(hexin.getTitleBar(), page[1]);
			assertNotNull(page[0], title);
			assertEquals(View.VISIBLE, title.getVisibility());
		}
	}

	@Test
	public void pickedPictureReachesThePicker() {
		// A one-element array lets the anonymous listener hand the path out to the test.
		final String[] picked = new String[1];
		ImagePicker.getInstance().setListener(new ImagePickListener() {
			public void onNotifyImageReceivedSuccess(String path) {
				picked[0] = path;
			}

			public void onNotifyImageReceivedFail() {
			}
		});
		ImagePicker.getInstance().pickImage(hexin);
		ShadowActivity activity = shadowOf(hexin);
		Intent request = activity.getNextStartedActivityForResult().intent;
		// The path of the returned file URI, "/sdcard/feedback.png", is what the listener must
		// receive.
		activity.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/feedback.png")));
		assertEquals("/sdcard/feedback.png", picked[0]);
	}
}
