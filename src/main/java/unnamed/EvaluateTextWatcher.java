/*
 * Updates a remaining-character counter in a Sina Weibo share view while its text is edited. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.share.SinaWeiBoShareEvaluateView;
import com.evtanix.plat.android.R;

public class EvaluateTextWatcher implements TextWatcher{
	
	final SinaWeiBoShareEvaluateView evaluateView;
	

	public EvaluateTextWatcher(SinaWeiBoShareEvaluateView weiBoShareEvaluateView) {
		evaluateView = weiBoShareEvaluateView;
	}

	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence cs, int start, int count,
			int after) {	

	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		// Remaining count is the view's max length minus the current length, formatted into
		// sina_weibo_limit_txt. For example, a max of 140 with 150 characters typed shows -10.
		SinaWeiBoShareEvaluateView.getLimitTextView(evaluateView).setText(String.format((evaluateView.getResources().getString(R.string.sina_weibo_limit_txt)), SinaWeiBoShareEvaluateView.getMaxLength(evaluateView) - editable.length()));			
	}
}
