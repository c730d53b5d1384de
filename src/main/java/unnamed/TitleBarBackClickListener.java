/*
 * Back-button handler that always sets back state 1 first. It then lets the title bar's back
 * action listener handle the press, or, if none is set, reports "fanhui" and runs
 * ActionRequest(1).
 */
package unnamed;

import android.view.View;

import com.evtanix.android.view.TitleBar;
import com.evtanix.middleware.MiddlewareProxy;

public class TitleBarBackClickListener implements View.OnClickListener {
	final TitleBar titleBar;

	public TitleBarBackClickListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	public void onClick(View v) {
		BehaviorReporter.setBackState(1);
		ActionRequest action = null;
		if (TitleBar.getBackActionListener(titleBar) != null) {
			TitleBar.getBackActionListener(titleBar).onBackAction();
		} else {
			BehaviorReporter.reportTitle("fanhui");
			action = new ActionRequest(1);
			MiddlewareProxy.executorAction(action);
		}
	}
}
