package com.evtanix.plat.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import unnamed.ActionRequest;
import unnamed.AddViewRunnable;
import unnamed.BaseController;
import unnamed.LandscapeMessageHandler;
import unnamed.RemoveViewRunnable;
import unnamed.ShowDialogRunnable;
import unnamed.UiManager;

/**
 * An activity across the screen that shows pages of the app by frame id (the extra "frame_id"),
 * with a page stack of its own. Its handler (LandscapeMessageHandler) takes the same messages as
 * the main activity's: content switches, toasts, dialogs, the progress dialog, the brightness.
 */
public class LandscapeActivity extends Activity {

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
		uiController = new UiManager(this, handler, null, contentContainer);
		handler.sendEmptyMessage(MSG_BRIGHTNESS);
		int frameId = getIntent().getIntExtra("frame_id", -1);
		if (frameId != -1) {
			uiController.handleAction(new ActionRequest(1, frameId));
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

	public void removeFloatView(View view) {
		handler.post(new RemoveViewRunnable(this, getWindowManager(), view));
	}

	/** Shows the dialog of a page part that keeps one (a DialogHolder). */
	public void showPageDialog(BaseController dialogHolder) {
		handler.post(new ShowDialogRunnable(this, dialogHolder));
	}
}
