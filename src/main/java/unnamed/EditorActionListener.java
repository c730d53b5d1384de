/*
 * Sends the bound field's editor action through the current input connection when clicked;
 * InputMethodView sets it on the extract action button.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

class EditorActionListener implements View.OnClickListener {
	final InputMethodView owner;
	EditorActionListener(InputMethodView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		EditorInfo ei = owner.getEditorInfo();
		InputConnection ic = owner.getInputConnection();
		if (ei != null && ic != null) {
			// A custom action id takes priority; otherwise the masked imeOptions action is sent,
			// and nothing is sent when that is NONE.
			if (ei.actionId != 0) {
				ic.performEditorAction(ei.actionId);
			} else if ((ei.imeOptions & EditorInfo.IME_MASK_ACTION) != EditorInfo.IME_ACTION_NONE) {
				ic.performEditorAction(ei.imeOptions & EditorInfo.IME_MASK_ACTION);
			}
		}
	}

}
