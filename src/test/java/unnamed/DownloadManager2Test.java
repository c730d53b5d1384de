package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.QuoteTradeServer;

/**
 * A download of the app fetches a file of the server stand-in into its folder and tells its
 * callback; a refused one leaves no file. The records of the upgrade downloads decide what is
 * retried when the network comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

	private String base;
	private File dir;

	@Before
	public void setUp() throws Exception {
		QuoteTradeServer.start(0);
		base = "http://127.0.0.1:" + QuoteTradeServer.httpPort() + "/";
		dir = new File(HexinApplication.getInstance().getCacheDir(), "downloads");
	}

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
	}

	/** Remembers how the download ended. */
	private static class Result implements ResultCallback {
		final CountDownLatch done = new CountDownLatch(1);
		EQSiteInfoBean finished;
		int error;
		long lastTotal;

		@Override
		public void onNotifyfinish(EQSiteInfoBean bean) {
			finished = bean;
			done.countDown();
		}

		@Override
		public void onNotifyStoped(boolean stopped) {
			done.countDown();
		}

		@Override
		public void onNotifyDownLoadError(int errorCode, EQSiteInfoBean bean) {
			error = errorCode;
			done.countDown();
		}

		@Override
		public void onNotifyProgress(String name, boolean completed, long downloaded, long total) {
			if (completed) {
				lastTotal = downloaded;
			}
		}
	}

	private EQSiteInfoBean bean(String path, String fileName) {
		EQSiteInfoBean bean = new EQSiteInfoBean();
		bean.setUrl(base + path);
		bean.setFileDir(dir.getPath());
		bean.setFileName(fileName);
		return bean;
	}

	@Test
	public void downloadCompletesToTheFile() throws Exception {
		EQSiteInfoBean bean = bean("apk/download", "upgrade.apk");
		Result result = new Result();
		DownloadManager2.getInstance().download(bean, result);
		assertTrue(result.done.await(10, TimeUnit.SECONDS));

		assertEquals(bean, result.finished);
		File file = new File(dir, "upgrade.apk");
		byte[] served = Files.readAllBytes(new File("stubs/server/data/www/apk/download").toPath());
		assertEquals(new String(served, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals(served.length, result.lastTotal);
		assertFalse(new File(dir, "upgrade.apk.tmp").exists());
		assertFalse(DownloadManager2.getInstance().isDownloading(bean));
		assertNull(DownloadManager2.getInstance().getCurrentTask());
	}

	@Test
	public void missingFileReportsTheHttpErrorAndLeavesNothing() throws Exception {
		Result result = new Result();
		DownloadManager2.getInstance().download(bean("apk/none", "none.apk"), result);
		assertTrue(result.done.await(10, TimeUnit.SECONDS));

		assertEquals(404, result.error);
		assertNull(result.finished);
		assertFalse(new File(dir, "none.apk").exists());
		assertFalse(new File(dir, "none.apk.tmp").exists());
	}

	@Test
	public void unfinishedDownloadsAreRetriedOnTheirNetworkOnly() {
		FileDbController records = FileDbController.getInstance();
		EQSiteInfoBean failed = bean("apk/download", "a.apk");
		failed.setNetworkType(1);
		records.add(failed);
		records.setState(failed, FileDbController.STATE_FAILED);
		EQSiteInfoBean done = bean("apk/download", "b.apk");
		done.setNetworkType(1);
		records.add(done);
		records.setState(done, FileDbController.STATE_FINISHED);
		// the same download again replaces its record
		records.add(failed);

		ArrayList wifi = records.getRetryList(10, 1);
		assertEquals(1, wifi.size());
		assertEquals(failed, wifi.get(0));
		assertEquals(dir.getPath(), ((EQSiteInfoBean) wifi.get(0)).getPath());
		assertEquals(0, records.getRetryList(10, 2).size());

		records.clearExpiredRecords();
		assertTrue(records.hasRetryRecords());
		records.setState(failed, FileDbController.STATE_FINISHED);
		records.clearExpiredRecords();
		assertFalse(records.hasRetryRecords());
		records.close();
	}
}
