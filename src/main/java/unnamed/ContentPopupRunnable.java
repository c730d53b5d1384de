/*
 * Runnable that shows the nickname popup only when isNicknameValid holds, the post popup is absent
 * or hidden, and the content is not in the background.
 */
package unnamed;

import com.evtanix.android.lgt.LgtContent;

/**
 * 条件满足时弹出昵称输入框
 * 
 * 
 */
public class ContentPopupRunnable implements Runnable{
	final LgtContent content;
	
	public ContentPopupRunnable(LgtContent content)
    {
	    this.content = content;
    }

	@Override
    public void run()
    {
		if (LgtContent.isNicknameValid(content)
                && (LgtContent.getPostPopup(content) == null || !LgtContent.getPostPopup(
		                content).isShowing())
                && !content.isInBackground()) {
			LgtContent.showNickPopup(content);
		}
    }
}
