/*
 * Handler that turns the result codes posted by the request callbacks into page actions on the
 * owning fragment. Every message hides the progress indicator first, even one with an unknown
 * code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;

public class FragmentHandler extends Handler {

    final GangguKaihuBaseFragment fragment;

    public FragmentHandler(GangguKaihuBaseFragment gangguKaihuBaseFragment) {
        fragment = gangguKaihuBaseFragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        fragment.hideProgress();
        // Codes: -1 shows a toast; 2, 3, 4 and 9 call goNextStep; 5 opens resultInfo; 1 calls
        // onSaveFinished(true), and 6 and 8 call it with false; 7 and 10 go to the fragment's
        // static hooks; any other code does nothing.
        switch (message.what) {
            case -1:
                // message.obj is cast to String; the failure callbacks set it to the text they
                // received.
                ToastMaker.makeText(fragment.activity, (String) message.obj, 2000, 3).show();
                return;
            default:
                return;
            case 2: // '\002'
            case 3: // '\003'
            case 4: // '\004'
            case 9: // '\t'
                fragment.goNextStep();
                return;
            case 5: // '\005'
                fragment.activity.showPage("resultInfo");
                return;
            case 6: // '\006'
            case 8: // '\b'
                fragment.onSaveFinished(false);
                return;
            case 7: // '\007'
                GangguKaihuBaseFragment.onStatusChecked(fragment);
                return;
            case 10: // '\n'
                GangguKaihuBaseFragment.onStepTenFinished(fragment);
                return;
            case 1: // '\001'
                fragment.onSaveFinished(true);
                return;
        }
    }
}
