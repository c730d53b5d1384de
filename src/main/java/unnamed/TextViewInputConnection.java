package unnamed;

import android.text.Editable;
import android.view.inputmethod.BaseInputConnection;
import android.widget.TextView;

/**
 * Input connection that edits the text of a TextView directly, for the app's own keyboard.
 */
public class TextViewInputConnection extends BaseInputConnection {

	private final TextView textView;

	public TextViewInputConnection(TextView textView) {
		super(textView, true);
		this.textView = textView;
	}

	@Override
	public Editable getEditable() {
		return textView.getEditableText();
	}

	@Override
	public boolean performEditorAction(int actionCode) {
		textView.onEditorAction(actionCode);
		return true;
	}
}
