/*
 * Resets the first page's message icon to the msg_icon drawable. It does nothing when the page has
 * no message image view.
 */
package unnamed;

import com.evtanix.android.component.firstpage.FirstPage;
import com.evtanix.plat.android.R;

/**
 * 更新消息中心入口的图标
 */
public class FirstPageIconUpdater implements Runnable {
    final FirstPage page;

    public FirstPageIconUpdater(FirstPage param){
        this.page = param;
    }

    @Override
    public void run() {
        if (FirstPage.getMsgImage(page) != null) {
            FirstPage.getMsgImage(page).setImageDrawable(
                page.getResources().getDrawable(R.drawable.msg_icon));
        }
    }
}
