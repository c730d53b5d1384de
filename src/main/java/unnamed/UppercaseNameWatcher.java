/*
 * Forces the surname field to upper case in the default locale as the user types.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.plat.android.meigukaihu.fragment.BasicInfoFragment;

import java.util.Locale;

public class UppercaseNameWatcher implements TextWatcher {
    final BasicInfoFragment fragment;

    public UppercaseNameWatcher(BasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher is removed first so that setText does not call onTextChanged again and loop,
        // and re-added after. start + count puts the cursor after the inserted text: typing one
        // letter at index 3 leaves it at 4.
        BasicInfoFragment.getSurnameEdit(this.fragment).removeTextChangedListener(this);
        BasicInfoFragment.getSurnameEdit(this.fragment).setText(s.toString().toUpperCase(Locale.getDefault()));
        BasicInfoFragment.getSurnameEdit(this.fragment).setSelection(start + count);
        BasicInfoFragment.getSurnameEdit(this.fragment).addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
