/*
 * Text watcher on the ID number field that upper-cases its text and rejects an X anywhere except
 * index 17. beforeTextChanged saves the old text, and onTextChanged restores it when the first X
 * is out of place.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.plat.android.meigukaihu.fragment.BasicInfoFragment;

import java.util.Locale;

public class IdCardNumberWatcher implements TextWatcher {
    final BasicInfoFragment fragment;
    private String previousText;

    public IdCardNumberWatcher(BasicInfoFragment fragment) {
        this.fragment = fragment;
        this.previousText = "";
    }

    // An "X" is only accepted as the 18th character; otherwise the previous text is restored.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String strUpper = s.toString().toUpperCase(Locale.getDefault());
        // Only the first X is checked: in "11X" the X sits at index 2, so the edit is reverted.
        if (strUpper.indexOf("X") >= 0) {
            if (strUpper.indexOf("X") != 17) {
                BasicInfoFragment.getIdNumberEdit(this.fragment).setText(this.previousText);
                // The cursor goes back to where the rejected edit started.
                BasicInfoFragment.getIdNumberEdit(this.fragment).setSelection(start);
            } else {
                // The watcher is removed so that the upper-case setText does not call it again,
                // and it is re-added after the rewrite.
                BasicInfoFragment.getIdNumberEdit(this.fragment).removeTextChangedListener(this);
                BasicInfoFragment.getIdNumberEdit(this.fragment).setText(s.toString().toUpperCase(Locale.getDefault()));
                BasicInfoFragment.getIdNumberEdit(this.fragment).setSelection(start + count);
                BasicInfoFragment.getIdNumberEdit(this.fragment).addTextChangedListener(this);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
