package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoBindingPage;

/**
 * Opens the binding agreement of the binding login page in the browser.
 */
public class AgreementTextListener implements View.OnClickListener {
	final WeiTuoBindingPage page;

	public AgreementTextListener(WeiTuoBindingPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		WeiTuoBindingPage.openAgreement(page);
	}
}
