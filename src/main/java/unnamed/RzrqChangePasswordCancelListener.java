/*
 * Dismisses the dialog passed at construction when the view is clicked; with a null dialog the
 * click does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.rzrq.RzrqChangePassword;

/**
 * 关闭对话框
 *
 */
public class RzrqChangePasswordCancelListener implements View.OnClickListener {

    private RzrqChangePassword password;
    
    private Dialog infoDialog;
    
    public RzrqChangePasswordCancelListener(RzrqChangePassword p,Dialog dialog){
        this.password = p;
        this.infoDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (infoDialog != null)
        {
            infoDialog.dismiss();
        }
    }

}
