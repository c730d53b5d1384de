/*
 * TextWatcher that keeps the alert's send button in step with the comment input. Non-empty text
 * enables it with the normal text color; empty text disables it with the disabled color.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.lgt.LgtAlertContent;
import com.evtanix.plat.android.R;

public class CommentInputWatcher implements TextWatcher
{

	final LgtAlertContent content;

	public CommentInputWatcher(LgtAlertContent content)
	{
		this.content = content;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
	        int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// It reads the input field through the content rather than the Editable passed in, so the
		// watcher must be attached to that same field.
		if (LgtAlertContent.getCommentInput(content).getText().length() > 0) {
			LgtAlertContent.getSendButton(content).setEnabled(true);
			LgtAlertContent.getSendButton(content).setTextColor(
			        content.getResources().getColor(
			                R.color.lgt_content_text_color));
		}
		else {
			LgtAlertContent.getSendButton(content).setEnabled(false);
			LgtAlertContent.getSendButton(content).setTextColor(
			        content.getResources().getColor(
			                R.color.lgt_content_text_color_disable));
		}
	}

}
