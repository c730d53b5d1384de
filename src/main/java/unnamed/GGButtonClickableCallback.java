/*
 * When the first dialog is dismissed, makes the pending-order view clickable again if that view
 * exists.
 */
package unnamed;

import com.evtanix.android.component.GGButton;

public class GGButtonClickableCallback implements FirstDialogListener{

	final GGButton button;
	
	public GGButtonClickableCallback(GGButton gg){
		button = gg;
	}
	
	@Override
	public void onDismiss() {
		if (GGButton.getPendingOrderView(button)!=null) {
			GGButton.getPendingOrderView(button).setClickable(true);
        }
	}

}
