/*
 * A click handler bound to one LandscapeWebview: each click asks MiddlewareProxy to show the font
 * setting dialog for that webview, using the webview's own context.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.LandscapeWebview;
import com.evtanix.middleware.MiddlewareProxy;

public class FontSettingClickListener2 implements View.OnClickListener {
    final LandscapeWebview webview;

    public FontSettingClickListener2(LandscapeWebview webview) {
        this.webview = webview;
    }

    @Override
    public void onClick(View paramView) {
        MiddlewareProxy.showFontSettingDialog(this.webview, this.webview.getContext());
    }
}
