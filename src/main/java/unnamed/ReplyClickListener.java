/*
 * Submits the nickname typed in the nickname popup. After the enabled and network checks, it
 * queues the text on the work handler as message 18. ContentMessageHandler maps code 18 to
 * requestNicknameUpdate. The popup is then cleared and closed.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.lgt.LgtContent;
import com.evtanix.plat.android.R;

/**
 * 昵称输入框提交按钮点击处理
 * 
 * 
 */
public class ReplyClickListener implements View.OnClickListener
{
	final LgtContent content;

	public ReplyClickListener(LgtContent content)
	{
		this.content = content;
	}

	@Override
	public void onClick(View v)
	{
		// 按钮不可用时不处理
		if (!v.isEnabled()) {
			return;
		}

		if (!AnimationSwitch.isNetworkAvailable()) {
			LgtContent.showToast(content,
			        content.getResources().getString(R.string.eplat_no_network));
			return;
		}
		if (null != LgtContent.getNickPopup(content)) {
			String nick = LgtContent.getNickPopup(content).getInputText();
			// A missing popup or work handler, or an empty name, shows the nickname-empty toast
			// instead.
			if (null != LgtContent.getWorkHandler(content)
			        && !TextUtils.isEmpty(nick)) {
				Message msg = Message.obtain();
				msg.what = 18;
				msg.obj = nick;
				LgtContent.getWorkHandler(content).sendMessage(msg);
				if (LgtContent.getNickPopup(content) != null) {
					LgtContent.getNickPopup(content).clearInput();
					LgtContent.getNickPopup(content).dismiss();
				}
				return;
			}
		}
		LgtContent.showToast(content, content.getResources().getString(
		        R.string.nick_content_empty));
	}
}
