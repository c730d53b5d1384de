/*
 * On click, saves the table's page id plus ".login" as a behavior string (page id "x" gives
 * "x.login"), then executes ActionLoginRequest(1, 0, false).
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.middleware.MiddlewareProxy;

public class SelfCodeLoginClickListener implements View.OnClickListener {
	final HangQingSelfcodeTableLandscape owner;
	
	public SelfCodeLoginClickListener(HangQingSelfcodeTableLandscape instance){
		owner = instance;
	}

	@Override
	public void onClick(View v) {
		MiddlewareProxy.saveBehaviorStr(HangQingSelfcodeTableLandscape.getPageId(owner)+".login");
		ActionLoginRequest action = new ActionLoginRequest(1, 0, false);
		MiddlewareProxy.executorAction(action);
	}
}
