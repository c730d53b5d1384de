/*
 * Click listener for the personal capital view that dispatches an ActionRequest2 with arguments 0
 * and 2621 on every click.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;
import com.evtanix.middleware.MiddlewareProxy;

public class PersonalCapitalClickListener implements View.OnClickListener {
    final WeiTuoChichangPersonalCapital capital;

    public PersonalCapitalClickListener(WeiTuoChichangPersonalCapital chichangPersonalCapital) {
        this.capital = chichangPersonalCapital;
    }

    @Override
    public void onClick(View v) {
        MiddlewareProxy.executorAction(new ActionRequest2(0, 2621));
    }
}
