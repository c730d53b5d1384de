/*
 * When a popup closes, resets the arrow icon inside the stored view to the down arrow. A null
 * view, or a view without that icon, is left alone.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evtanix.android.lgt.LgtContent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

public class PopupDismissListener implements PopupWindow.OnDismissListener
{
	final LgtContent content;
	final View view;

	public PopupDismissListener(
	        LgtContent content,
	        View view)
	{
		this.content = content;
		this.view = view;
	}

	@Override
	public void onDismiss()
	{
		if (null != view) {
			ImageView imageView = (ImageView) view
			        .findViewById(R.id.arrow_icon);
			if (null != imageView) {
				// The drawable goes through ThemeManager, so the current theme's variant of
				// arrow_down is used.
				imageView.setImageResource(ThemeManager.getDrawableRes(
				        content.getContext(), R.drawable.arrow_down));
			}
		}
	}
}
