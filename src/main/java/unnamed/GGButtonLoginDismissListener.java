/*
 * When its dialog is dismissed, logs the no-login event with the stock info, quietly, and has no
 * other effect.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.GGButton;

public class GGButtonLoginDismissListener implements DialogInterface.OnDismissListener{

	final GGButton button;
	
	public GGButtonLoginDismissListener(GGButton gg){
		button = gg;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		//没有登录情况下
        BehaviorReporter.reportContextQuiet(1, "fenshi_xiadan_nologin.known", GGButton.getStockInfo(button), false);
	}

}
