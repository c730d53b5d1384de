package com.evtanix.plat.android;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.lang.reflect.Field;

import unnamed.AppFrameManager;
import unnamed.PushService;
import unnamed.TabUtil;

/**
 * The application of the tests (robolectric.properties): all tests run in one JVM, where what the
 * app builds at its start is static; each test starts the app as a new process would, without the
 * connection, managers, self-stock list, list sorts, stock page tab, ad list and pushed messages of
 * the test before.
 */
public class TestHexinApplication extends HexinApplication {

	@Override
	public void onCreate() {
		try {
			Field ads = HxAdManager.class.getDeclaredField("instance");
			ads.setAccessible(true);
			ads.set(null, null);
			Field pushes = PushService.class.getDeclaredField("instance");
			pushes.setAccessible(true);
			pushes.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.shutdownLink();
			service.release();
		}
		MiddlewareProxy.destroy();
		AppFrameManager.release();
		ColumnDragableTable.ctrlIdSortItemData.clear();
		TabUtil.saveTabId(-1);
		super.onCreate();
	}
}
