/*
 * Watches a text field of a MobileVerifyView and, after each change, calls refreshSendButton so
 * the send button follows the current input; the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.plat.android.meigukaihu.MobileVerifyView;

public class MobileVerifyTextWatcher implements TextWatcher {
    final MobileVerifyView view;

    public MobileVerifyTextWatcher(MobileVerifyView view) {
        this.view = view;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        MobileVerifyView.refreshSendButton(this.view);
    }
}
