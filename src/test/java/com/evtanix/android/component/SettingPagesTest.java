/*
 * Opens setting and information frames through MiddlewareProxy and checks what each one stores,
 * shows or starts: preferences and window brightness, list rows and the frame a row leads to,
 * share and service intents, a finished activity, and files copied on disk. setUp starts
 * QuoteTradeServer and puts its port in the hxserver.port property before the app starts; tearDown
 * stops the server and clears the property. Each step that switches frames or posts UI work is
 * followed by idle. Values that arrive later, such as a copy's end or a dialog, are polled with
 * waitFor. Started services are drained before a click, so the next service read is the one the
 * click started.
 */
package com.evtanix.android.component;

import static com.evtanix.android.weituo.TradePages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtanix.android.service.update.AppUpgradeService;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.weituo.TradePages;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import server.QuoteTradeServer;
import unnamed.ActionRequest2;
import unnamed.FirstpageConfigManager;
import unnamed.FrameActionBase;
import unnamed.TechDataManager;

/**
 * Setting and information pages: the screen brightness (from the power saving settings), the
 * indicator parameter page, the rows of the big-order alerts and their statement with its share,
 * the about page, the server switch of the search, the upgrade prompts, the upgrade a first-page
 * entry of a newer version offers, and the file manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

	private Hexin hexin;

	@Before
	public void setUp() throws Exception {
		// The port property is set before startApp, so it is already in place while the app
		// starts. idle then runs the work the start queued.
		System.setProperty("hxserver.port", String.valueOf(QuoteTradeServer.start(0, QuoteTradeServer.DEFAULT_HTTP_PORT)));
		hexin = TradePages.startApp();
		idle();
	}

	@After
	public void tearDown() {
		QuoteTradeServer.stop();
		System.clearProperty("hxserver.port");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View open(int frameId, Object param) {
		// Wraps an optional parameter in a FrameActionBase whose first argument is 0. After the
		// looper runs, it returns the view of whichever page is current, and the caller casts that
		// view to the type it expects.
		ActionRequest2 request = new ActionRequest2(1, frameId);
		if (param != null) {
			request.setParam(new FrameActionBase(0, param));
		}
		MiddlewareProxy.executorAction(request);
		idle();
		return Hexin.uiController.getCurrentPage().getView();
	}

	@Test
	public void brightnessPageKeepsAndAppliesTheManualBrightness() {
		ElectricSetting settings = (ElectricSetting) open(3820, null);
		// Row 1 of the power saving list is bound fresh by its adapter and clicked, which opens
		// the brightness page 2288.
		settings.performItemClick(settings.getAdapter().getView(1, null, settings), 1, 1);
		idle();
		View page = Hexin.uiController.getCurrentPage().getView();
		assertEquals(2288, Hexin.uiController.getCurrentPage().getPageId());
		CheckBox auto = (CheckBox) page.findViewById(R.id.light_auto_check);
		SeekBar bar = (SeekBar) page.findViewById(R.id.light_bar);
		assertTrue(auto.isChecked());
		assertEquals(View.GONE, bar.getVisibility());

		// The progress is set while automatic brightness is still on and the bar is hidden;
		// unchecking then applies and stores it. The asserted 0.4 is 102 / 255, so the value is
		// applied as a fraction of 255.
		bar.setProgress(102);
		auto.setChecked(false);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The defaults passed to getInt differ from the expected values (-1 here, 0 on the
		// re-check). A preference that was never written therefore fails the assertion instead of
		// passing by its default.
		assertEquals(102, hexin.getSharedPreferences("electric_setting.dat", Context.MODE_PRIVATE).getInt("brighten", -1));
		assertEquals(0.4f, hexin.getWindow().getAttributes().screenBrightness, 0.001f);

		auto.setChecked(true);
		assertEquals(-1, hexin.getSharedPreferences("electric_setting.dat", Context.MODE_PRIVATE).getInt("brighten", 0));
		// Turning automatic brightness back on stores -1 and sets BRIGHTNESS_OVERRIDE_NONE on the
		// window.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, hexin.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void parameterPageListsTheIndicatorsAndOpensTheChosenOne() {
		// The parameter 2 preselects the third indicator row, which the marker checks and
		// getPendingSelection confirm.
		View page = open(1723, Integer.valueOf(2));
		ListView list = (ListView) page.findViewById(R.id.param_setting_list);
		// The list has one row for each indicator TechDataManager knows, keyed by id.
		assertEquals(TechDataManager.getInstance().getTechsByKey().size(), list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("K线均线", ((TextView) first.findViewById(R.id.text_value)).getText().toString());
		// only the chosen row carries the selected marker
		assertEquals(View.INVISIBLE, first.findViewById(R.id.image_value).getVisibility());
		assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.image_value).getVisibility());
		assertEquals(2, ParamSetting.getPendingSelection((ParamSetting) page));

		// Choosing row 4 and then pressing the button opens the editing page 2305 for that
		// indicator.
		list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
		page.findViewById(R.id.param_setting_button).performClick();
		idle();
		assertEquals(2305, Hexin.uiController.getCurrentPage().getPageId());
		// row 4 by id is RSI: its three periods to edit
		ViewGroup params = (ViewGroup) Hexin.uiController.getCurrentPage().getView().findViewById(R.id.index_setting_params);
		assertEquals("12", IndexSettingParamItem.getValueInput((IndexSettingParamItem) params.getChildAt(3)).getText().toString());
		assertEquals(6, params.getChildCount());
	}

	@Test
	public void declarePageSharesTheStatementToTheMoments() {
		Application app = RuntimeEnvironment.getApplication();
		// Registers an activity that takes a plain-text ACTION_SEND for the share package, so that
		// Robolectric's package manager resolves the share intent the page builds.
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setPackage("com.tencent.mm");
		send.setType("text/plain");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.tencent.mm";
		info.activityInfo.name = "com.tencent.mm.ShareActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, info);

		View page = open(2943, null);
		page.findViewById(R.id.dxjl_declare_share).performClick();
		// The share goes out as an activity start, read back from the shadow. Its package and its
		// EXTRA_TEXT show the statement was sent to that package.
		Intent shared = shadowOf(hexin).getNextStartedActivity();
		assertEquals("com.tencent.mm", shared.getPackage());
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.dxjl_declare_content)));
	}

	@Test
	public void aboutPageShowsTheVersion() {
		// a page root that is no view group is shown inside a container
		TextView about = (TextView) ((ViewGroup) open(3840, null)).getChildAt(0);
		// The one TextView must hold both the version string and the about_content text.
		assertTrue(about.getText().toString().contains("GN037.08.160"));
		assertTrue(about.getText().toString().contains(about.getResources().getString(R.string.about_content)));
	}

	@Test
	public void upgradePromptShowsTheMessageAndDownloads() {
		// The config is loaded first, so getDownloadUrl returns the URL the download is expected
		// to carry.
		FirstpageConfigManager.getInstance().loadConfig();
		String url = FirstpageConfigManager.getInstance().getDownloadUrl();
		View page = open(3841, "新版本修复了行情刷新的问题");
		assertEquals("新版本修复了行情刷新的问题", ((TextView) page.findViewById(R.id.update_message)).getText().toString());

		ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
		// The empty loop removes each service started so far, one per call. The first service read
		// after the click is then the one the click started.
		while (app.getNextStartedService() != null) {
			// the services of the start
		}
		page.findViewById(R.id.update_download).performClick();
		Intent started = app.getNextStartedService();
		assertEquals(AppUpgradeService.class.getName(), started.getComponent().getClassName());
		// The site info travels as a Serializable extra under the notifacation_id key, and its URL
		// must match the config's.
		assertEquals(url, ((EQSiteInfoBean) started.getSerializableExtra("notifacation_id")).getUrl());
	}

	@Test
	public void requiredUpgradeClosesTheApplicationInsteadOfThePrompt() {
		View page = open(3842, "此版本已停止使用");
		// In the required upgrade frame 3842, cancel finishes the Hexin activity.
		page.findViewById(R.id.update_cancel).performClick();
		idle();
		assertTrue(hexin.isFinishing());
	}

	/** The row of the file name, bound by the list's adapter. */
	private static int rowOf(ListView list, String name) {
		// Each row is bound fresh with a null convertView and compared on its filename text. The
		// first row with the name wins, and -1 means no row names the file.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.filename)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void copiesTheCheckedFiles() throws Exception {
		// The exported folder is made beside files, in the app's data directory. It holds one
		// UTF-8 file whose bytes are checked after the copy.
		File data = hexin.getFilesDir().getParentFile();
		File dir = new File(data, "exported");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "log.txt"));
		out.write("行情日志".getBytes("UTF-8"));
		out.close();

		final FileManagerList page = (FileManagerList) open(3845, null);
		ListView list = (ListView) page.findViewById(R.id.file_list);
		View copy = page.findViewById(R.id.file_copy);
		int row = rowOf(list, "exported");
		assertTrue(row >= 0);
		// Nothing is checked yet, so copy starts disabled, and checking a freshly bound row's box
		// must enable it.
		assertTrue(!copy.isEnabled());

		((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.checkbox)).setChecked(true);
		assertTrue(copy.isEnabled());
		copy.performClick();

		// The target directory is read right after the click, while the copy may still be running.
		File target = FileManagerList.getTargetDir(page);
		// The copy is polled until the page's mode is 1, and only then is the copied file read.
		waitFor("the copy", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return FileManagerList.getMode(page) == 1;
			}
		}, 100);
		assertEquals(1, FileManagerList.getMode(page));
		// The folder is copied with its content, so exported/log.txt under the target reads the
		// same text.
		assertEquals("行情日志", new String(Files.readAllBytes(new File(target, "exported/log.txt").toPath()), "UTF-8"));
		assertTrue(rowOf(list, "exported") >= 0);
		assertEquals(View.GONE, copy.getVisibility());
	}

	@Test
	public void bigOrderAlertRowsStandOneUnderTheOther() {
		LinearLayout rows = (LinearLayout) open(2942, null).findViewById(R.id.dxjl_list_container);
		// There must be twelve rows, and each row's top must lie at or below the previous row's
		// bottom. So no two rows overlap, and they stand in index order.
		assertEquals(12, rows.getChildCount());
		for (int i = 1; i < rows.getChildCount(); i++) {
			assertTrue(rows.getChildAt(i).getTop() >= rows.getChildAt(i - 1).getBottom());
		}
	}

	@Test
	public void serverSwitchOfTheSearchOpensItsDialog() throws Exception {
		View search = open(2299, null).findViewById(R.id.search_view);
		((EditText) search.findViewById(R.id.edit_text)).setText("HEXIN");
		waitFor("the function items", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		ListView functions = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Item 3 of that list must open the dialog that holds the sswiva_connect view, and its
		// cancel button must close it.
		functions.performItemClick(functions.getAdapter().getView(3, null, functions), 3, 3);
		idle();
		Dialog dialog = TradePages.dialogWithView(R.id.sswiva_connect);
		assertTrue(dialog != null && dialog.isShowing());
		dialog.findViewById(R.id.dialog_cancel_button).performClick();
		assertTrue(!dialog.isShowing());
	}

	/** The shown view with the text. */
	private static View findText(View view, String text) {
		// Searches depth-first for a shown TextView whose text equals the string exactly. isShown
		// also requires every ancestor to be visible, so a hidden branch yields no match. null
		// means none was found.
		if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void entryOfANewerVersionOffersTheUpgradeThatDownloads() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		waitFor("the entry of the newer version", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findText(hexin.getWindow().getDecorView(), "新版功能") != null;
			}
		});
		View entry = findText(hexin.getWindow().getDecorView(), "新版功能");
		// The text view itself may have no click listener, so the walk climbs parents to the
		// nearest one that has one and clicks it.
		while (!entry.hasOnClickListeners()) {
			entry = (View) entry.getParent();
		}
		entry.performClick();
		ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
		while (app.getNextStartedService() != null) {
			// the services of the start
		}
		// The entry answers with a dialog whose text is 您的版本不支持该功能. Its positive button must start
		// AppUpgradeService with the config's download URL.
		TradePages.clickDialog("您的版本不支持该功能", android.R.id.button1);
		idle();
		Intent started = app.getNextStartedService();
		assertEquals(AppUpgradeService.class.getName(), started.getComponent().getClassName());
		assertEquals(FirstpageConfigManager.getInstance().getDownloadUrl(),
				((EQSiteInfoBean) started.getSerializableExtra("notifacation_id")).getUrl());
	}
}
