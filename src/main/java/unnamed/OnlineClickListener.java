/*
 * Handles the do-not-show-again choice on the bind dialog. It stores the current time under a
 * shared key, reports a behavior event, then dismisses the dialog if one is present.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.LgtContent;

public class OnlineClickListener implements View.OnClickListener {

	final LgtContent content;

	public OnlineClickListener(LgtContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		// 记录点击“不再显示”的时间
		PreferenceUtil.putLong(content.getContext(), "_sp_selfcode_tip", ShareKeyUtil.getKey("lgt_bindmobile_time"),
				System.currentTimeMillis());
		BehaviorReporter.reportText("buzaixianshi");
		if (LgtContent.getBindDialog(content) != null) {
			LgtContent.getBindDialog(content).dismiss();
		}
	}
}
