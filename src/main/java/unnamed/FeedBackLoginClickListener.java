/*
 * Opens the login page only when the clicked view is the page's login view and the page's context
 * is a LoginAndRegisterActivity; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.FeedBackSendPage;
import com.evtanix.plat.android.LoginAndRegisterActivity;

/**
 * 登录点击
 */
public class FeedBackLoginClickListener implements View.OnClickListener {
    private final FeedBackSendPage page;

    public FeedBackLoginClickListener(FeedBackSendPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v != FeedBackSendPage.getLoginView(page)) return;

        // 登陆
        if (page.getContext() instanceof LoginAndRegisterActivity) {
            ((LoginAndRegisterActivity) page.getContext()).showLoginPage();
        }
    }
}
