/*
 * Starts GangguKaihuActivity from the login page's context each time the view is clicked, without
 * reading or changing any other state.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeLogin;
import com.evtanix.plat.android.meigukaihu.GangguKaihuActivity;

public class LoginOpenAccountListener implements View.OnClickListener {

    final HkUsTradeLogin owner;

    public LoginOpenAccountListener(HkUsTradeLogin login) {
        this.owner = login;
    }

    @Override
    public void onClick(View v) {
        GangguKaihuActivity.launch(owner.getContext());
    }
}
