/*
 * Lets the letter X appear in the ID card field only as the 18th character, and upper-cases it
 * there. beforeTextChanged saves the text so that onTextChanged can restore it when an X lands
 * anywhere else.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthPersonInfoFragment;

import java.util.Locale;

public class IdCardTextWatcher implements TextWatcher {
	final DriveWealthPersonInfoFragment fragment;
	private String lastText;

	public IdCardTextWatcher(DriveWealthPersonInfoFragment fragment) {
		this.fragment = fragment;
		this.lastText = "";
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String tempString = s.toString().toUpperCase(Locale.getDefault());
		if(tempString.indexOf("X") >= 0){
			// indexOf finds the first X, and index 17 is the 18th character; a lowercase x counts
			// too, because the text was upper-cased first.
			if(tempString.indexOf("X") != 17){
				//	不准输入其他X,仅第18位的x才可输入
				fragment.idCardInput.setText(lastText);
				fragment.idCardInput.setSelection(start);
			}else{
				// The watcher is detached while the text is rewritten, so setText does not call
				// onTextChanged again.
				fragment.idCardInput.removeTextChangedListener(this);
				fragment.idCardInput.setText(s.toString().toUpperCase(Locale.getDefault()));
				fragment.idCardInput.setSelection(start + count);
				fragment.idCardInput.addTextChangedListener(this);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		//记录输入前的内容,输入不合法时用于恢复
		lastText = s.toString();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
