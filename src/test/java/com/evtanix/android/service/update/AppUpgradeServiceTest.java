package com.evtanix.android.service.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evtanix.android.weituo.TradePages;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import server.QuoteTradeServer;
import unnamed.FileDbController;

/**
 * The upgrade download: the service fetches the package the server stand-in serves into the
 * download folder, shows its progress in a notification and stops when done; a download that
 * fails is kept for a retry when the network comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeServiceTest {

	private String base;

	@Before
	public void setUp() throws Exception {
		QuoteTradeServer.start(0);
		base = "http://127.0.0.1:" + QuoteTradeServer.httpPort() + "/";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
		FileDbController.getInstance().close();
	}

	private ServiceController<AppUpgradeService> start(EQSiteInfoBean bean) {
		Intent intent = new Intent();
		intent.putExtra("notifacation_id", bean);
		ServiceController<AppUpgradeService> controller = Robolectric.buildService(AppUpgradeService.class, intent).create();
		// started without running the main looper after it, so that the download's end, which the
		// download thread posts there, waits for the test's wait however fast the download is
		controller.get().onStartCommand(intent, 0, 1);
		return controller;
	}

	private static void waitForStop(final AppUpgradeService service) throws Exception {
		TradePages.waitFor("the service to stop", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(service).isStoppedBySelf();
			}
		});
	}

	@Test
	public void downloadsTheUpgradePackageAndStops() throws Exception {
		EQSiteInfoBean bean = HexinUtils.buildEQSiteInfoBean(base + "apk/download", "upgrade.apk", "更新程序", "");
		AppUpgradeService service = start(bean).get();
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());

		waitForStop(service);

		File file = new File(bean.getPath(), "upgrade.apk");
		byte[] served = Files.readAllBytes(new File("stubs/server/data/www/apk/download").toPath());
		assertEquals(new String(served, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals(0, shadowOf(notifications).size());
		FileDbController.getInstance().clearExpiredRecords();
		assertFalse(FileDbController.getInstance().hasRetryRecords());
	}

	@Test
	public void failedDownloadIsKeptForRetry() throws Exception {
		EQSiteInfoBean bean = HexinUtils.buildEQSiteInfoBean(base + "apk/missing", "missing.apk", "更新程序", "");
		AppUpgradeService service = start(bean).get();

		waitForStop(service);

		assertFalse(new File(bean.getPath(), "missing.apk").exists());
		int network = HexinUtils.currentNetworkType(service);
		ArrayList retry = FileDbController.getInstance().getRetryList(10, network);
		assertEquals(1, retry.size());
		assertEquals(bean, retry.get(0));
		// retried on its own network only
		assertEquals(0, FileDbController.getInstance().getRetryList(10, network + 1).size());
	}
}
