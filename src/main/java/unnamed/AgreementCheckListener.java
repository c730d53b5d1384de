package unnamed;

import android.view.View;
import android.widget.CheckedTextView;

import com.evtanix.android.weituo.component.SimpleWeituoLogin;
import com.evtanix.android.weituo.component.WeiTuoBindingPage;
import com.evtanix.plat.android.R;

/**
 * Ticks or unticks the agreement on the binding login page; the login button follows it (enabled
 * only while ticked, or labelled "agree and bind" / "agree" on the pages where binding is
 * optional).
 */
public class AgreementCheckListener implements View.OnClickListener {
	final WeiTuoBindingPage page;

	public AgreementCheckListener(WeiTuoBindingPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		CheckedTextView check = WeiTuoBindingPage.getAgreementCheck(page);
		check.setChecked(!check.isChecked());
		WeiTuoBindingPage.refreshLoginButton(page);
		if (page.actionType == SimpleWeituoLogin.ACTION_LOGINWT_AND_CHOOSE_BINDING
				|| page.actionType == SimpleWeituoLogin.ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK) {
			page.loginButton.setText(check.isChecked() ? R.string.agree_binding : R.string.agree);
		}
	}
}
