/*
 * Click handler for a font-setting dialog. It asks the layout to save its data, then reads the
 * stored font size back from preferences. For sizes 0, 1 or 2 it records a matching behaviour
 * string through MiddlewareProxy, and it then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.FontSettingLayout;
import com.evtanix.middleware.MiddlewareProxy;

public final class FontSizeSaveListener implements View.OnClickListener {
    final FontSettingLayout fontSettingLayout;
    final Dialog dialog;

    public FontSizeSaveListener(FontSettingLayout layout, Dialog dialog) {
        this.fontSettingLayout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fontSettingLayout.saveFontData();
        // Read only after saveFontData has run. The default of -1, or any value other than 0, 1 or
        // 2, leaves behavior null, so no string is recorded and the dialog is still dismissed.
        int fontSize = PreferenceUtil.getInt(fontSettingLayout.getContext(), "_sp_font_size", "news_font_size", -1);
        String behavior = null;
        if (fontSize == 1) {
            behavior = "zhongziti";
        } else if (fontSize == 2) {
            behavior = "daziti";
        } else if (fontSize == 0) {
            behavior = "xiaoziti";
        }
        if (behavior != null) {
            MiddlewareProxy.saveBehaviorStr(behavior);
        }
        dialog.dismiss();
    }
}
