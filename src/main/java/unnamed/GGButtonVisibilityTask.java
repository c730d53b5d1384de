package unnamed;

import android.view.View;

import com.evtanix.android.component.GGButton;

public class GGButtonVisibilityTask implements Runnable{

	final GGButton button;
	private final String first;
	private final String second;
	private final boolean flag;
	
	public  GGButtonVisibilityTask (GGButton button,String first,String second,boolean flag){
		this.button = button;
		this.first=first;
		this.second=second;
		this.flag=flag;
		
	}
	
	/**
	 * Changes nothing unless first is non-null and equals second. A true flag shows the remove
	 * button and hides the add button.
	 */
	@Override
	public void run() {
		if (first!=null && first.equals(second)) {
            if (flag) {
                GGButton.getAddSelfButton(button).setVisibility(View.INVISIBLE);
                GGButton.getRemoveSelfButton(button).setVisibility(View.VISIBLE);
            } else {
                GGButton.getAddSelfButton(button).setVisibility(View.VISIBLE);
                GGButton.getRemoveSelfButton(button).setVisibility(View.INVISIBLE);
            }
        }
	}

}
