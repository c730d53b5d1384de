package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.PayCallback;
import unnamed.TejiBuyDialogClickListener;
import unnamed.TejiBuyDialogHandler;
import com.evtanix.plat.android.R;

/**
 * The description of a paid feature in a dialog: its web page (where it can be bought) with a
 * loading indicator while the page loads. When the page reports a successful payment, closing the
 * dialog refreshes the user's passport so the feature's rights are read again.
 */
public class TejiBuyDescriptionDialog implements PayCallback {

	/** Messages of the handler: show and close the loading indicator. */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;

	private final Context context;
	private final Handler handler = new TejiBuyDialogHandler(this);
	private ProgressDialog loadingDialog;
	private boolean purchased;

	public TejiBuyDescriptionDialog(Context context) {
		this.context = context;
	}

	public static boolean isPurchased(TejiBuyDescriptionDialog dialog) {
		return dialog.purchased;
	}

	public static void showLoadingDialog(TejiBuyDescriptionDialog dialog) {
		if (dialog.loadingDialog == null || !dialog.loadingDialog.isShowing()) {
			dialog.loadingDialog = ProgressDialog.show(dialog.context, null,
					dialog.context.getResources().getString(R.string.webloader), true, true);
		}
	}

	public static void dismissLoadingDialog(TejiBuyDescriptionDialog dialog) {
		if (dialog.loadingDialog != null && dialog.loadingDialog.isShowing()) {
			dialog.loadingDialog.dismiss();
		}
		dialog.loadingDialog = null;
	}

	/** Shows the description page of the address. */
	public void show(String url) {
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String address, Bitmap favicon) {
				handler.sendEmptyMessage(MSG_LOADING);
			}

			@Override
			public void onPageFinished(WebView view, String address) {
				handler.sendEmptyMessage(MSG_LOADED);
			}
		});
		webView.loadUrl(url);
		new AlertDialog.Builder(context).setView(webView)
				.setPositiveButton(R.string.button_ok, new TejiBuyDialogClickListener(this)).show();
	}

	@Override
	public void notifyPaySuccess() {
		purchased = true;
	}
}
