/*
 * Builds the dialog's content in code: a row holding a progress spinner and a message text, padded
 * evenly. Callers change only the message, its alignment and whether the spinner shows.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * A small dialog with a spinning progress icon and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

	private final ProgressBar icon;
	private final TextView messageView;

	public LoadingDialog(Context context) {
		this(context, R.style.LoadingDialogStyle);
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		// The title feature must be requested before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER_VERTICAL);
		// Sixteen density-independent pixels in screen pixels, e.g. 32 at density 2.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		content.setPadding(padding, padding, padding, padding);
		icon = new ProgressBar(context);
		content.addView(icon);
		messageView = new TextView(context);
		// Only left padding, to space the message from the spinner.
		messageView.setPadding(padding, 0, 0, 0);
		messageView.setTextColor(ThemeManager.getColor(context, R.color.text_dark_color));
		content.addView(messageView);
		setContentView(content);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setMessage(String message, int gravity) {
		// The gravity is set before the text, so the new message appears already aligned.
		messageView.setGravity(gravity);
		setMessage(message);
	}

	/**
	 * View.VISIBLE, INVISIBLE or GONE for the progress icon.
	 */
	public void setIconVisibility(int visibility) {
		icon.setVisibility(visibility);
	}
}
