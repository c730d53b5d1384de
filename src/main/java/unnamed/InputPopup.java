package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * An input of the stock forum shown at the bottom of the screen: a tip line, the text and the
 * send button (the owner sets what sending does).
 */
public class InputPopup extends PopupWindow {

	private final EditText input;

	private final TextView tipView;

	private final Button sendButton;

	public InputPopup(Context context, String hint) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(ThemeManager.getColor(context, R.color.lgt_bg_color));
		tipView = new TextView(context);
		tipView.setVisibility(View.GONE);
		layout.addView(tipView);
		input = new EditText(context);
		input.setHint(hint);
		layout.addView(input);
		sendButton = new Button(context);
		sendButton.setText("发布");
		layout.addView(sendButton);
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public String getInputText() {
		return input.getText().toString();
	}

	public void setInputText(String text) {
		input.setText(text);
		input.setSelection(text.length());
	}

	public void clearInput() {
		input.setText("");
	}

	public TextView getSendButton() {
		return sendButton;
	}

	/** Shows the line above the input; empty text hides it. */
	public void setTip(String tip) {
		tipView.setText(tip);
		tipView.setVisibility(tip == null || tip.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/** Shows the input at the bottom of the window of the given view. */
	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
