package com.evtanix.plat.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.curve.view.DPFenshiVerticalPage;
import com.evtanix.android.component.curve.view.DpKlinePage;
import com.evtanix.android.component.curve.view.FenshiVerticalPage;
import com.evtanix.android.component.curve.view.HKFenshiVerticalPage;
import com.evtanix.android.component.curve.view.KlinePage;
import com.evtanix.android.component.curve.view.MetalFenshiVerticalPage;

import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.AddViewRunnable;
import unnamed.AndroidAppFrame;
import unnamed.AppFrameManager;
import unnamed.FrameActionBase;
import unnamed.LandscapeMessageHandler;
import unnamed.PageController;
import unnamed.StockInfo;
import unnamed.UiManager;

/**
 * An activity across the screen that shows pages of the app by frame id (the extra "frame_id",
 * with the stock of the extras "stock_name", "stock_code" and "stock_market"), with a page stack
 * of its own. Its handler (LandscapeMessageHandler) takes the same messages as the main
 * activity's: content switches, toasts, dialogs, the progress dialog, the brightness. While it is
 * in front the app's actions go to its pages; a frame that is not a landscape chart goes back to
 * the main activity, as does turning the device upright.
 */
public class LandscapeActivity extends Activity {

	/** The landscape chart frame of each portrait chart. */
	private static final Object[][] LANDSCAPE_FRAMES = { { FenshiVerticalPage.class, 3871 }, { KlinePage.class, 2217 },
			{ HKFenshiVerticalPage.class, 3872 }, { DPFenshiVerticalPage.class, 3873 }, { DpKlinePage.class, 3874 },
			{ MetalFenshiVerticalPage.class, 2354 } };

	/** Message of the handler that applies the saved screen brightness. */
	private static final int MSG_BRIGHTNESS = 23;

	public UiManager uiController;

	private Handler handler;

	private FrameLayout contentContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		contentContainer = new FrameLayout(this);
		setContentView(contentContainer);
		handler = new LandscapeMessageHandler(this, null);
		uiController = new UiManager(this, handler, null, contentContainer) {
			@Override
			protected void gotoFrame(ActionRequest request) {
				if (isLandscapeFrame(request.getFrameId())) {
					super.gotoFrame(request);
				} else {
					finish();
					Hexin.uiController.handleAction(request);
				}
			}
		};
		((AndroidAppFrame) AppFrameManager.getAppFrame()).setUIManager(uiController);
		handler.sendEmptyMessage(MSG_BRIGHTNESS);
		int frameId = getIntent().getIntExtra("frame_id", -1);
		if (frameId != -1) {
			ActionRequest2 request = new ActionRequest2(1, frameId);
			if (getIntent().getStringExtra("stock_code") != null) {
				request.setParam(new FrameActionBase(1, new StockInfo(getIntent().getStringExtra("stock_name"),
						getIntent().getStringExtra("stock_code"), getIntent().getStringExtra("stock_market"))));
			}
			uiController.handleAction(request);
		}
	}

	/**
	 * Turns the page in front across the screen: this activity is started with the landscape
	 * chart of the page's chart and its stock; a page without such a chart stays as it is.
	 */
	public static void showLandscape(Activity from, PageController page) {
		View curve = page != null && page.getView() != null ? page.getView().findViewById(R.id.curve_surface_view) : null;
		StockInfo stock = curve instanceof CurveSurfaceView ? ((CurveSurfaceView) curve).getStockInfo() : null;
		for (Object[] frame : LANDSCAPE_FRAMES) {
			if (stock != null && curve.getClass() == frame[0]) {
				from.startActivity(new Intent(from, LandscapeActivity.class).putExtra("frame_id", (Integer) frame[1])
						.putExtra("stock_name", stock.code).putExtra("stock_code", stock.type)
						.putExtra("stock_market", stock.marketId));
			}
		}
	}

	private static boolean isLandscapeFrame(int frameId) {
		for (Object[] frame : LANDSCAPE_FRAMES) {
			if (frame[1].equals(frameId)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		((AndroidAppFrame) AppFrameManager.getAppFrame()).setUIManager(uiController);
	}

	@Override
	protected void onPause() {
		if (Hexin.uiController != null) {
			((AndroidAppFrame) AppFrameManager.getAppFrame()).setUIManager(Hexin.uiController);
		}
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (uiController.canGoBack()) {
			uiController.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		uiController.destroy();
		super.onDestroy();
	}

	/** Shows the view group as the activity's content. */
	public static void switchContent(LandscapeActivity activity, ViewGroup viewGroup) {
		activity.contentContainer.removeAllViews();
		activity.contentContainer.addView(viewGroup);
	}

	/** Adds a floating view over the activity once the current message is handled. */
	public void addFloatView(View view, WindowManager.LayoutParams params) {
		handler.post(new AddViewRunnable(this, getWindowManager(), view, params));
	}
}
