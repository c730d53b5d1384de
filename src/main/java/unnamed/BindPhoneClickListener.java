/*
 * Click handler that first reports a behavior event, then opens a browser page through the
 * content.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.LgtContent;

public class BindPhoneClickListener implements View.OnClickListener {

	final LgtContent content;

	public BindPhoneClickListener(LgtContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		BehaviorReporter.reportText("bangdingshouji");

		LgtContent.openBrowserPage(content);

	}
}
