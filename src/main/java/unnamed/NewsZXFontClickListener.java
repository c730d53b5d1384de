/*
 * On any click, passes its NewsZXContentPage and that page's context to
 * MiddlewareProxy.showFontSettingDialog.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.middleware.MiddlewareProxy;

public class NewsZXFontClickListener implements View.OnClickListener {
    final NewsZXContentPage page;

    public NewsZXFontClickListener(NewsZXContentPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        MiddlewareProxy.showFontSettingDialog(page, page.getContext());
    }
}
