/*
 * Handler callback for the content's work messages, dispatched by what code. 22 loads a page using
 * the String in obj and arg1; 10 sends a new post; 11 sends a new comment; 16 fetches the nickname
 * for the content's user id; 18 requests a nickname update. Codes 10, 11 and 18 pass the main
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.lgt.LgtContent;

/**
 * 消息分发处理
 * 
 * 
 */
public class ContentMessageHandler implements Handler.Callback
{
	final LgtContent content;

	public ContentMessageHandler(LgtContent content)
	{
		this.content = content;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		if (null != msg) {
			switch (msg.what) {
				case 22:
					LgtContent.loadPage(content, (String) msg.obj, msg.arg1);
					break;
				case 10:
					content.sendNewPost((String) msg.obj,
					        LgtContent.getMainHandler(content));
					break;
				case 11:
					content.sendNewComment((LgtComment) msg.obj,
					        LgtContent.getMainHandler(content));
					break;
				case 16:
					LgtContent.fetchNickname(content,
					        LgtContent.getUserId(content));
					break;
				case 18:
					LgtContent.requestNicknameUpdate(content,
					        (String) msg.obj, LgtContent.getMainHandler(content));
					break;
				default:
					break;
			}
		}
		return false;
	}
}
