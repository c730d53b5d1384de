/*
 * Handler for MeiguKaihuBaseFragment steps. Each message first dismisses the progress dialog, then
 * acts on its what code. KaihuSubmitCallback and KaihuUploadCallback post codes -1, 2, 6 and 7
 * here. Codes 1, 3, 4 and 5 move to the next step, show the confirmInfo or uploadPhoto fragment,
 * or jump pages with the activity's user info.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.meigukaihu.fragment.MeiguKaihuBaseFragment;

public class KaihuHandler extends Handler {
    final MeiguKaihuBaseFragment fragment;

    public KaihuHandler(MeiguKaihuBaseFragment fragment) {
        this.fragment = fragment;
    }

    // -1: submit failed, 2: submit succeeded, 6: upload succeeded, 7: upload failed
    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                this.fragment.dismissProgressDialog();
                // msg.obj is cast to String, so senders must put the error text there.
                ToastMaker.makeText(this.fragment.activity, (String) msg.obj, 2000, 3).show();
                return;
            case 1:
                this.fragment.dismissProgressDialog();
                this.fragment.goNextStep();
                return;
            case 2:
                this.fragment.dismissProgressDialog();
                // The last argument is true unless the activity's entry type is 1.
                ResultDialogHelper.show(this.fragment.activity, MeiguKaihuBaseFragment.getUserInfo(this.fragment), this.fragment.activity.getEntryType() != 1);
                return;
            case 3:
                this.fragment.dismissProgressDialog();
                this.fragment.activity.showFragment("confirmInfo");
                return;
            case 4:
                this.fragment.dismissProgressDialog();
                PageJumper.jump(this.fragment.activity, this.fragment.activity.getUserInfo());
                MeiguKaihuBaseFragment.onPageJumped(this.fragment);
                return;
            case 5:
                this.fragment.dismissProgressDialog();
                this.fragment.activity.showFragment("uploadPhoto");
                return;
            case 6:
                this.fragment.dismissProgressDialog();
                MeiguKaihuBaseFragment.onUploadSuccess(this.fragment);
                return;
            case 7:
                this.fragment.dismissProgressDialog();
                // As with -1, msg.obj must carry the error text as a String.
                MeiguKaihuBaseFragment.showUploadError(this.fragment, (String) msg.obj);
                return;
            default:
                return;
        }
    }
}
