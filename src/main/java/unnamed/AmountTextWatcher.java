/*
 * Keeps a one-key apply item's selected flag in step with its amount text, then asks the item view
 * to refresh its selection state.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evtanix.android.weituo.apply.OneKeyApplyItemView;

public class AmountTextWatcher implements TextWatcher {
    final OneKeyApplyItemView view;

    public AmountTextWatcher(OneKeyApplyItemView view) {
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        // Any non-empty text other than a trimmed "0" selects the item. For example "100" selects
        // it, while "", "0" and " 0 " deselect it. The state refresh runs in both cases.
        if (!TextUtils.isEmpty(value) && !TextUtils.equals(value.trim(), "0")) {
            OneKeyApplyItemView.accessSetSelected(this.view, true);
        } else {
            OneKeyApplyItemView.accessSetSelected(this.view, false);
        }
        OneKeyApplyItemView.accessUpdateSelectState(this.view);
    }
}
