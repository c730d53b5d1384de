/*
 * Cleans up when the button's popup closes: the index arrow points down again, and any overlay
 * component is sent to the background, removed and released. If the context is a Hexin that is not
 * in the background, the current page is brought to the foreground and asked to request its data
 * again.
 */
package unnamed;

import android.content.Context;
import android.widget.PopupWindow;

import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.curve.view.FenshiOverLayComponent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

public class GGButtonDismissListener implements PopupWindow.OnDismissListener{
final GGButton button;
	
	public  GGButtonDismissListener (GGButton gg){
		button = gg;
	}
	
	@Override
	public void onDismiss() {
		if (GGButton.getIndexView(button)!=null) {
            GGButton.getIndexView(button).setArrowRes(R.drawable.index_arrow_down);
        }
        if (GGButton.getOverLayComponent(button)!=null) {
            GGButton.getOverLayComponent(button).onBackground();
            GGButton.getOverLayComponent(button).onRemove();
            GGButton.setOverLayComponent(button,(FenshiOverLayComponent)null);
        }
        Context context = button.getContext();
        // The page is not restored when the context is not a Hexin instance or reports that it is
        // in the background.
        if (context instanceof Hexin && !((Hexin)context).isInBackground()) {
            PageController requester = MiddlewareProxy.getCurrentPage();
            if (requester!=null) {
                requester.onForeground();
                requester.request();
            }
        }
	}
}
