package com.evtanix.android.component.ad;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The opening ad: once the app has the ad list of the server stand-in, the upgrade service fetches
 * the pictures of its opening ads; the next start shows the ad in its time window for its time,
 * kept between 3 and 8 seconds, and a tap opens its page in the app's browser.
 */
@RunWith(RobolectricTestRunner.class)
public class OpeningAdTest {

	@After
	public void tearDown() {
		TradePages.stop();
	}

	@Test
	public void theNextStartShowsTheAdWhosePictureWasFetched() throws Exception {
		TradePages.start();
		final File picture = new File(HexinApplication.getInstance().getCacheDir(), "adimages/banner.png");
		waitFor("the opening ad's picture", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return picture.length() > 0;
			}
		});

		// the user opens the app again: the ad shows for 8 seconds (the list asks for 10)
		Robolectric.buildActivity(Hexin.class).setup();
		Dialog ad = TradePages.dialogWithView(R.id.opening_ad);
		assertTrue(ad.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertTrue(ad.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(ad.isShowing());

		Robolectric.buildActivity(Hexin.class).setup();
		ad = TradePages.dialogWithView(R.id.opening_ad);
		ad.findViewById(R.id.opening_ad).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ad.isShowing());
		assertEquals(2804, Hexin.uiController.getCurrentPage().getPageId());
		WebView browser = (WebView) TradePages.currentPage().findViewById(R.id.browser);
		assertTrue(shadowOf(browser).getLastLoadedUrl().contains("/firstpage/ad/201.html"));
	}
}
