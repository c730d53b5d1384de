/*
 * Dialog whose show is skipped unless an unfinished Activity can be found. It looks first at the
 * base context of a ContextThemeWrapper, then at an Activity context itself. Any other context
 * never shows the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

public class SafeDialog extends Dialog {

	public SafeDialog(Context context, int theme) {
		super(context, theme);
	}

	/*
	 * 只在所属Activity未结束时显示
	 */
	@Override
	public void show() {
		if(getContext() instanceof ContextThemeWrapper) {
			Context context = ((ContextThemeWrapper) getContext()).getBaseContext();
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (!activity.isFinishing()) {
					super.show();
				}
			}
		}else if(getContext() instanceof Activity){
			if(!((Activity)getContext()).isFinishing()){
				super.show();
			}
		}
    }
}
