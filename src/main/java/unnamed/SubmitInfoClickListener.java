/*
 * On click, reads seven fields from the fragment's edit texts, passes them to submitBasicInfo,
 * reports a behavior event, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.meigukaihu.fragment.BasicInfoFragment;

public class SubmitInfoClickListener implements View.OnClickListener {
    final BasicInfoFragment fragment;
    final Dialog dialog;

    public SubmitInfoClickListener(BasicInfoFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The argument order is name, surname, address, given name, ID number, email, occupation.
        // All of them are Strings, so the compiler would not catch a swapped pair.
        this.fragment.submitBasicInfo(BasicInfoFragment.getNameEdit(this.fragment).getText().toString(), BasicInfoFragment.getSurnameEdit(this.fragment).getText().toString(), BasicInfoFragment.getAddressEdit(this.fragment).getText().toString(), BasicInfoFragment.getGivenNameEdit(this.fragment).getText().toString(), BasicInfoFragment.getIdNumberEdit(this.fragment).getText().toString(), BasicInfoFragment.getEmailEdit(this.fragment).getText().toString(), BasicInfoFragment.getOccupationEdit(this.fragment).getText().toString());
        BehaviorReporter.reportText("kaihu2.rt.meigukaihu");
        this.dialog.dismiss();
    }
}
