/*
 * Shows that the application is under review, with the applicant's name and mobile number when
 * user info exists. It offers two buttons: one changes the data through ModifyApplyClickListener,
 * and the other opens a call dialog. modifyApplication switches the activity to the "personInfo"
 * fragment.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.fragment.MeiguKaihuBaseFragment;

import unnamed.DialogFactory;
import unnamed.DismissDialogClickListener2;
import unnamed.KaihuInfo;
import unnamed.ModifyApplyClickListener;
import unnamed.PhoneCallClickListener;

/**
 * The brokerage checks the application: its data is shown; it can be changed, or the service
 * called.
 */
public class DriveWealthVerifyFragment extends MeiguKaihuBaseFragment implements View.OnClickListener {

    @Override
    protected void buildViews(LinearLayout content) {
        addText(content, "开户资料已提交，正在审核。");
        KaihuInfo info = activity.getUserInfo();
        if (info != null) {
            addText(content, "姓名：" + info.getName());
            addText(content, "手机号码：" + info.getMobile());
        }
        // addButton gets no listener here; the modify listener is set on the returned button
        // instead.
        addButton(content, "修改资料", null).setOnClickListener(new ModifyApplyClickListener(this));
        addButton(content, "联系客服", this);
    }

    public void modifyApplication() {
        activity.showFragment("personInfo");
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = DialogFactory.createTwoButtonDialog(activity, "联系客服",
                getResources().getString(R.string.drive_wealth_cmb_phone_number), "取消", "拨打");
        // Both listeners are given the dialog they belong to; the phone number shown comes from a
        // string resource.
        dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new PhoneCallClickListener(this, dialog));
        dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DismissDialogClickListener2(this, dialog));
        dialog.show();
    }
}
