/*
 * Runnable that makes the button focusable, in touch mode as well, and requests focus for it.
 */
package unnamed;

import com.evtanix.android.component.GGButton;

public class GGButtonFocusTask implements Runnable{
final GGButton button;
	
	public  GGButtonFocusTask (GGButton gg){
		button = gg;
	}
	
	@Override
	public void run() {
		button.setFocusableInTouchMode(true);
        button.setFocusable(true);
        button.requestFocus();
	}
}
