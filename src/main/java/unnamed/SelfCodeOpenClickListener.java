/*
 * On click, executes ActionRequest2(1, 2228); nothing from the view or the container is read, so
 * every click sends the same request.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;
import com.evtanix.middleware.MiddlewareProxy;

public class SelfCodeOpenClickListener implements View.OnClickListener {
	final HangQingSelfCodeTableContainer owner;
	public SelfCodeOpenClickListener(HangQingSelfCodeTableContainer parent){
		owner = parent;
	}
	public void onClick(View view){
		ActionRequest2 actionRequest2 = new ActionRequest2(1, 2228);
		MiddlewareProxy.executorAction(actionRequest2);
	}
}
