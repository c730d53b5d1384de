/*
 * On click, opens a page in the common browser layout: it builds a page name and a title from
 * string resources, wraps them in an entity inside an action request, and passes that to
 * MiddlewareProxy.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.weituo.hkustrade.HkUsTradeChichangPersonalCapital;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class PersonalCapitalClickListener2 implements View.OnClickListener {

    final HkUsTradeChichangPersonalCapital owner;

    public PersonalCapitalClickListener2(HkUsTradeChichangPersonalCapital capital) {
        this.owner = capital;
    }

    @Override
    public void onClick(View v) {
        String name = BrokerUtil.buildPageName(owner
                .getResources().getString(R.string.personal_capital_click_listener2_click));
        String title = owner.getResources().getString(R.string.page_title);
        // The numbers given to ActionRequest2 and FrameActionBase are the same for every click;
        // only the resource strings can differ.
        ActionRequest2 action = new ActionRequest2(1, 2804);
        action.setParam(new FrameActionBase(19,
                CommonBrowserLayout.createCommonBrowserEnity(title, name)));
            MiddlewareProxy.executorAction(action);
    }
}
