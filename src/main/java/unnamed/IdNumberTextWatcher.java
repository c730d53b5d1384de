/*
 * Watches the ID number field and allows the letter X only as the eighteenth character, where it
 * is upper-cased. beforeTextChanged keeps a copy of the text so that a bad edit can be undone.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.plat.android.ganggukaihu.fragment.BasicInfoFragmentHK;

import java.util.Locale;

public class IdNumberTextWatcher implements TextWatcher {

    final BasicInfoFragmentHK fragment;
    private String previousText;

    public IdNumberTextWatcher(BasicInfoFragmentHK fragment) {
        this.fragment = fragment;
        previousText = "";
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        previousText = charsequence.toString();
    }

    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        String upperText = charsequence.toString().toUpperCase(Locale.getDefault());
        // The text is upper-cased first, so x and X both count; text with no X is left alone.
        if (upperText.indexOf("X") < 0)
            return;
        // X只允许出现在最后一位（下标17），否则恢复修改前的内容
        if (upperText.indexOf("X") != 17) {
            // indexOf finds the first X. For example, typing X at index 5 gives 5, so the previous
            // text is restored and the cursor goes back to where the edit started.
            fragment.idNumberEdit.setText(previousText);
            fragment.idNumberEdit.setSelection(start);
            return;
        } else {
            // The watcher is removed while it rewrites the text so that its own setText does not
            // call back into it. The cursor then goes after the inserted characters, start +
            // count.
            fragment.idNumberEdit.removeTextChangedListener(this);
            fragment.idNumberEdit.setText(charsequence.toString().toUpperCase(Locale.getDefault()));
            fragment.idNumberEdit.setSelection(start + count);
            fragment.idNumberEdit.addTextChangedListener(this);
            return;
        }
    }
}
