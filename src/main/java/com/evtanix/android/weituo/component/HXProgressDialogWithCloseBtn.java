package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.CancelListener;
import unnamed.ProgressRotateTask;
import unnamed.SafeDialog;

/**
 * Content of a waiting dialog (layout hangqing_progress_dialog): a title, a message, a spinning
 * icon and a close button that cancels the wait.
 */
public class HXProgressDialogWithCloseBtn extends LinearLayout implements View.OnClickListener {

	private TextView titleView;
	private TextView contentView;
	private ImageView progressBarImg;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable rotateTasker = new ProgressRotateTask(this);
	private CancelListener cancelListener;

	public HXProgressDialogWithCloseBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static ImageView getProgressBarImg(HXProgressDialogWithCloseBtn view) {
		return view.progressBarImg;
	}

	public static Handler getHandler(HXProgressDialogWithCloseBtn view) {
		return view.handler;
	}

	public static Runnable getRotateTasker(HXProgressDialogWithCloseBtn view) {
		return view.rotateTasker;
	}

	/**
	 * A dialog that shows view and is closed only through its close button.
	 */
	public static Dialog createDialog(HXProgressDialogWithCloseBtn view) {
		Dialog dialog = new SafeDialog(view.getContext(), R.style.dialog_no_title);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		progressBarImg = (ImageView) findViewById(R.id.img_loading_icon);
		progressBarImg.setScaleType(ImageView.ScaleType.MATRIX);
		findViewById(R.id.close_button).setOnClickListener(this);
	}

	/**
	 * Shows text as the message; head shows the title line.
	 */
	public void setDialogContent(String text, boolean head) {
		contentView.setText(text);
		titleView.setVisibility(head ? View.VISIBLE : View.GONE);
	}

	/**
	 * Starts the spinning icon; the close button then tells listener.
	 */
	public void showWaitingView(CancelListener listener) {
		cancelListener = listener;
		handler.removeCallbacks(rotateTasker);
		handler.post(rotateTasker);
	}

	/**
	 * Stops the spinning icon.
	 */
	public void hideDialogView() {
		handler.removeCallbacks(rotateTasker);
	}

	@Override
	public void onClick(View v) {
		if (cancelListener != null) {
			cancelListener.onCancel();
		}
	}
}
