/*
 * Row selection handler for the fund flow view. It reports the row number counted from 1, then
 * opens frame 2210 with sort direction 1. The selected stock's info is carried in a prepared
 * FrameActionBase that is set as the jump action's parameter.
 */
package unnamed;

import com.evtanix.android.component.hangqing.BanKuaiFundFlowComponent;
import com.evtanix.middleware.MiddlewareProxy;

public class FundFlowLabelClickListener implements FundFlowItemListener
{

	final BanKuaiFundFlowComponent component;
	
	public FundFlowLabelClickListener(BanKuaiFundFlowComponent component){
		this.component = component;
	}
	
	@Override
	public void onItemSelected(int rowIndex, StockRequestInfo info) {
		// Row 0 is reported as kanzijin.1, row 1 as kanzijin.2.
		BehaviorReporter.reportText("kanzijin." + (rowIndex + 1));
        int pageId = 2210;
        byte sortDirection = 1;
        GotoUnknownFrameAction jumpAction = new GotoUnknownFrameAction(1, pageId, sortDirection, null);
        FrameActionBase frameAction = new FrameActionBase(1, info);
        // The saved title label list is cleared before the frame action is prepared and the jump
        // is executed.
        MiddlewareProxy.saveTitleLabelListStruct(null);
        frameAction.prepare();
        jumpAction.setParam(frameAction);
        MiddlewareProxy.executorAction(jumpAction);
	}

}
