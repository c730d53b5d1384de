/*
 * Keeps the given-name field in upper case by rewriting its whole text in the default locale on
 * every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.plat.android.meigukaihu.fragment.BasicInfoFragment;

import java.util.Locale;

public class UppercaseSecondWatcher implements TextWatcher {
    final BasicInfoFragment fragment;

    public UppercaseSecondWatcher(BasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detaching the watcher during setText avoids a recursive call. After three characters are
        // pasted at index 2, start + count puts the cursor at 5.
        BasicInfoFragment.getGivenNameEdit(this.fragment).removeTextChangedListener(this);
        BasicInfoFragment.getGivenNameEdit(this.fragment).setText(s.toString().toUpperCase(Locale.getDefault()));
        BasicInfoFragment.getGivenNameEdit(this.fragment).setSelection(start + count);
        BasicInfoFragment.getGivenNameEdit(this.fragment).addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
