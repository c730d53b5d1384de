/*
 * Click listener that forwards each click to the static BanKuaiFundFlowComponent.handleClick,
 * passing the component it was constructed with.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.BanKuaiFundFlowComponent;

public class FundFlowComponentClickListener implements View.OnClickListener{
	final BanKuaiFundFlowComponent component ;
	
	public FundFlowComponentClickListener(BanKuaiFundFlowComponent fundFlowComponent) {
		this.component = fundFlowComponent;
	}
	@Override
	public void onClick(View v) {
		BanKuaiFundFlowComponent.handleClick(component);
	}
}
