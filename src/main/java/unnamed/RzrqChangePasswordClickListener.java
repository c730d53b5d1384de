/*
 * Forwards each click to RzrqChangePassword.onSubmitClick with the stored page and the clicked
 * view, so submit handling stays in the page.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.rzrq.RzrqChangePassword;

public class RzrqChangePasswordClickListener implements View.OnClickListener {

    private RzrqChangePassword password;

    public RzrqChangePasswordClickListener(RzrqChangePassword p) {
        this.password = p;
    }

    @Override
    public void onClick(View v) {
        RzrqChangePassword.onSubmitClick(password, v);
    }

}
