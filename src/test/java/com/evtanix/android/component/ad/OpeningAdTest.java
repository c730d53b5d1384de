package com.evtanix.android.component.ad;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.plat.android.HexinApplication;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.QuoteTradeServer;

/**
 * The opening ad: the ad list of the server stand-in is fetched and kept, the pictures of its
 * opening ads are fetched, and the ad to open with is one in its time window, shown for a time
 * kept between 3 and 8 seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class OpeningAdTest {

	@Before
	public void setUp() throws Exception {
		QuoteTradeServer.start(0, QuoteTradeServer.DEFAULT_HTTP_PORT);
	}

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
	}

	@Test
	public void opensWithTheAdOfTheListItsPictureWasFetchedFor() throws Exception {
		final HxAdManager manager = HxAdManager.getInstance(HexinApplication.getInstance());
		manager.requestNewAds("1", "1");
		waitFor("the ad list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return manager.mAdsData != null;
			}
		});

		OpeningAdvertising advertising = new OpeningAdvertising(HexinApplication.getInstance());
		final boolean[] loaded = { false };
		advertising.addListener(new OpeningAdvertising$AdLoadFinishLister() {
			@Override
			public void loadFinish() {
				loaded[0] = true;
			}
		});
		advertising.requestAdListPic();
		waitFor("the ad pictures", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return loaded[0];
			}
		});

		OpeningAdvertising$ShowOpenAdDataModel ad = advertising.getOpeningPic();
		assertNotNull(ad.showAdPic);
		assertEquals(201, ad.adId);
		assertEquals("开屏广告", ad.title);
		assertTrue(ad.jumpUrl, ad.jumpUrl.endsWith("/firstpage/ad/201.html"));
		// the list asks for 10 seconds; an opening ad shows for 8 at most
		assertEquals(8, ad.showAdTime);
		assertTrue(ad.statisticUrl, ad.statisticUrl.contains("id=adm_kaiping_201&"));
	}
}
