/*
 * Sends the comment typed in the alert's input box. The target LgtComment is read from the input's
 * tag, filled with the text and queued on the work handler as message 11. The input is then
 * hidden.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.lgt.LgtAlertContent;
import com.evtanix.plat.android.R;

/**
 * 点击输入框“发布”按钮
 * 
 * 
 */
public class CommentSendClickListener implements View.OnClickListener
{
	final LgtAlertContent content;

	public CommentSendClickListener(LgtAlertContent content)
	{
		this.content = content;
	}

	@Override
	public void onClick(View v)
	{
		if (!AnimationSwitch.isNetworkAvailable()) {
			LgtAlertContent.showToast(content,
			        content.getResources().getString(R.string.comment_send_click_listener));
			return;
		}
		if (null != LgtAlertContent.getCommentInput(content)) {
			Object tag = LgtAlertContent.getCommentInput(content).getTag();
			// A missing tag or work handler, or empty text, shows the click toast; a null input
			// field shows no toast at all.
			if (null != tag) {
				LgtComment pj = (LgtComment) tag;
				String commentContent = LgtAlertContent.getCommentInput(content).getText().toString();
				if (null != LgtAlertContent.getWorkHandler(content) && !TextUtils.isEmpty(commentContent)) {
					pj.text = commentContent;
					Message msg = Message.obtain();
					msg.what = 11;
					msg.obj = pj;
					LgtAlertContent.getWorkHandler(content).sendMessage(msg);
					// Hiding happens only after a send is queued, so a failed attempt keeps the
					// typed text visible.
					LgtAlertContent.setInputVisible(content, false);
					return;
				}
			}
			LgtAlertContent.showToast(content, content.getResources().getString(R.string.comment_send_click_listener_click));
		}
	}
}
