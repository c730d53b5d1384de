/*
 * Dialog click handler that takes no action for any button.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.GGButton;

public class GGButtonNoOpClickListener implements DialogInterface.OnClickListener{
final GGButton button;
	
	public  GGButtonNoOpClickListener (GGButton gg){
		button = gg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

		
}
