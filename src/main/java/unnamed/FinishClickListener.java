package unnamed;

import android.view.View;

import com.evtanix.plat.android.OpenAccountHelpActivity;

/**
 * Finishes the activity on click.
 */
public class FinishClickListener implements View.OnClickListener {
	
	final OpenAccountHelpActivity activity;
	
	/**
	 * Constructor
	 * @param activity declaring activity
	 */
	public FinishClickListener(final OpenAccountHelpActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view) {
		// finish() only requests closing; the activity's lifecycle callbacks follow later.
		this.activity.finish();
	}

}
