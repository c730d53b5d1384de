/*
 * Forces everything typed into the fragment's upperCaseEdit field to upper case in the default
 * locale.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.plat.android.ganggukaihu.fragment.BasicInfoFragmentHK;

import java.util.Locale;

public class UpperCaseTextWatcher3 implements TextWatcher {

    final BasicInfoFragmentHK fragment;

    public UpperCaseTextWatcher3(BasicInfoFragmentHK fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Removing the watcher first keeps its own setText from calling onTextChanged again. The
        // cursor then goes to i + k, the end of the inserted text; for example, typing one letter
        // at position 4 leaves it at 5.
        fragment.upperCaseEdit.removeTextChangedListener(this);
        fragment.upperCaseEdit.setText(charsequence.toString().toUpperCase(Locale.getDefault()));
        fragment.upperCaseEdit.setSelection(i + k);
        fragment.upperCaseEdit.addTextChangedListener(this);
    }
}
