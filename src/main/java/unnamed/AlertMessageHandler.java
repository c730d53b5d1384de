/*
 * Handler callback that routes alert messages by what code. 16 shows the comment input with the
 * pending comment, 11 sends the LgtComment in obj, and 17 updates the nickname from obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.lgt.LgtAlertContent;

/**
 * 信息分发
 * 
 * 
 */
public class AlertMessageHandler implements Handler.Callback
{

	final LgtAlertContent content;

	public AlertMessageHandler(LgtAlertContent content)
	{
		this.content = content;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		if (null != msg) {
			switch (msg.what) {
				case 16:
					LgtAlertContent.showCommentInput(content, LgtAlertContent.getPendingComment(content));
					break;
				case 11:
					content.sendNewComment((LgtComment) msg.obj,
					        LgtAlertContent.getMainHandler(content));
					break;
				case 17:
					LgtAlertContent.updateNickname(content, (String) msg.obj);
					break;
				default:
					break;
			}
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

}
