/*
 * Publishes the text in the content's post popup. After the enabled and network checks, it queues
 * the text on the work handler as message 10. ContentMessageHandler maps code 10 to sendNewPost.
 * The popup is then cleared and closed.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.lgt.LgtContent;
import com.evtanix.plat.android.R;

/**
 * 点击微股谈发布框中“发布”按钮
 * 
 * 
 */
public class PostClickListener implements View.OnClickListener
{
	final LgtContent content;

	public PostClickListener(LgtContent content)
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
		if (null != LgtContent.getPostPopup(content))
		{
			String post = LgtContent.getPostPopup(content).getInputText();
			// A missing popup or work handler, or empty text, reaches the empty-content toast
			// below.
			if (null != LgtContent.getWorkHandler(content) && !TextUtils.isEmpty(post))
			{
				// The nickname request runs before the post message is queued.
				LgtContent.requestNicknameIfEmpty(content);
				Message msg = Message.obtain();
				msg.what = 10;
				msg.obj = post;
				LgtContent.getWorkHandler(content).sendMessage(msg);
				if (LgtContent.getPostPopup(content) != null)
				{
					LgtContent.getPostPopup(content).clearInput();
					LgtContent.getPostPopup(content).dismiss();
				}
				return;
			}
		}
		LgtContent.showToast(
		        content,
		        content.getResources().getString(R.string.send_content_empty));
	}
}
