/*
 * Click handler for the popup option logged under the kjmaichu tag. It logs the click, forwards a
 * trade request of type 1 with the stock's code and type when stock info exists, and then
 * dismisses the options popup.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.GGButton;

public class GGButtonBuyClickListener implements View.OnClickListener{
	final GGButton button;
	
	public  GGButtonBuyClickListener (GGButton gg){
		button = gg;
	}
	
	@Override
	public void onClick(View v) {
		 //点击快捷卖出
        BehaviorReporter.reportContextQuiet(1, String.format("fenshi_xiadan.%s", new Object[] {
            "kjmaichu"
        }), GGButton.getStockInfo(button), false);
        if (GGButton.getStockInfo(button)!=null) {
            GGButton.forwardTradeRequest(button,1, GGButton.getStockInfo(button).code, GGButton.getStockInfo(button).type, GGButton.getTradePageId(button));
        }
        if (GGButton.getOptionsPopup(button)!=null) {
            GGButton.getOptionsPopup(button).dismiss();
        }

	}

}
