/*
 * Click handler that cancels the dialog it was built with, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.GGButton;

public class GGButtonCancelClickListener implements View.OnClickListener{
	final GGButton button;
	final SafeDialog dialog;
	
	public  GGButtonCancelClickListener (GGButton gg,SafeDialog safedialog){
		button = gg;
		dialog = safedialog;
		
	}
    
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
