/*
 * Click handler for closing the bind dialog. It reports a behavior event, then dismisses the
 * dialog if the content has one.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.LgtContent;

public class CloseClickListener implements View.OnClickListener{

	final LgtContent content;
	
	public CloseClickListener(LgtContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		BehaviorReporter.reportText("guanbi");
		if (LgtContent.getBindDialog(content) != null) {
			LgtContent.getBindDialog(content).dismiss();
		}
	}

}
