/*
 * Click handler for the cancel-order option, logged under the chedan tag. It logs the click,
 * forwards a trade request of type 2 with the stock's code and type when stock info exists, and
 * then dismisses the options popup.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.GGButton;

public class GGButtonSellClickListener implements View.OnClickListener{
	
	final GGButton button;
	
	public  GGButtonSellClickListener (GGButton gg){
		button = gg;
	}
	
	@Override
	public void onClick(View v) {
		//点击撤单
        BehaviorReporter.reportContextQuiet(1, String.format("fenshi_xiadan.%s", new Object[] {
            "chedan"
        }), GGButton.getStockInfo(button), false);
        if (GGButton.getStockInfo(button)!=null) {
            GGButton.forwardTradeRequest(button,2, GGButton.getStockInfo(button).code, GGButton.getStockInfo(button).type, GGButton.getTradePageId(button));
        }
        if (GGButton.getOptionsPopup(button)!=null) {
            GGButton.getOptionsPopup(button).dismiss();
        }
	}
}
