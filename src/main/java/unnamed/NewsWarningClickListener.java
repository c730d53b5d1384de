/*
 * Routes clicks on a NewsWarningContentPage's buttons by view id. share_button runs the page's
 * share action, font_button opens the font setting dialog for the page, and any other id does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.NewsWarningContentPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class NewsWarningClickListener implements View.OnClickListener {
    final NewsWarningContentPage page;

    public NewsWarningClickListener(NewsWarningContentPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_button) {
            NewsWarningContentPage.share(page);

        } else if (id == R.id.font_button) {
            MiddlewareProxy.showFontSettingDialog(page, page.getContext());
        }
    }
}
