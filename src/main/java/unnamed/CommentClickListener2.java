/*
 * Sends a reply typed in the content's comment popup. After the enabled and network checks, it
 * copies the input text into the popup's target comment and queues it on the work handler as
 * message 11. ContentMessageHandler maps code 11 to sendNewComment. The popup is then cleared and
 * closed.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.lgt.LgtContent;
import com.evtanix.plat.android.R;

/**
 * 点击微股谈中“评论”按钮
 * 
 * 
 */
public class CommentClickListener2 implements View.OnClickListener
{
	final LgtContent content;

	public CommentClickListener2(LgtContent content)
	{
		this.content = content;
	}

	@Override
	public void onClick(View v)
	{
		// 按钮不可用时不处理
		if (!v.isEnabled())
		{
			return;
		}

		if (!AnimationSwitch.isNetworkAvailable())
		{
			LgtContent.showToast(
			        content,
			        content.getResources().getString(R.string.eplat_no_network));
			return;
		}
		if (null != LgtContent.getCommentPopup(content))
		{
			String comment = LgtContent.getCommentPopup(content).getInputText();
			LgtComment pj = LgtContent.getCommentPopup(content).getTargetComment();
			// A missing popup, target comment or work handler, or empty text, falls through to the
			// empty-content toast.
			if (null != pj && null != LgtContent.getWorkHandler(content) && !TextUtils.isEmpty(comment))
			{
				LgtContent.requestNicknameIfEmpty(content);
				// The text is written into the target object itself, so the handler sends that
				// same instance.
				pj.text = comment;
				Message msg = Message.obtain();
				msg.what = 11;
				msg.obj = pj;
				LgtContent.getWorkHandler(content).sendMessage(msg);
				if (LgtContent.getCommentPopup(content) != null)
				{
					LgtContent.getCommentPopup(content).clearInput();
					LgtContent.getCommentPopup(content).dismiss();
				}
				return;
			}
		}
		LgtContent.showToast(
		        content,
		        content.getResources().getString(R.string.send_content_empty));
	}
}
