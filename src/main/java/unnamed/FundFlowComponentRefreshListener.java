/*
 * Does the same as FundFlowComponentClickListener: each click calls
 * BanKuaiFundFlowComponent.handleClick with the component given at construction.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.BanKuaiFundFlowComponent;

public class FundFlowComponentRefreshListener implements View.OnClickListener
{
	
	final BanKuaiFundFlowComponent component;

    public FundFlowComponentRefreshListener(BanKuaiFundFlowComponent component) {
    	this.component = component;
    }

    @Override
    public void onClick(View v) {
    	BanKuaiFundFlowComponent.handleClick(component);
    }

}
