/*
 * Runnable that scrolls the button component's scroll view down by half the component's height,
 * only when the scroll view exists and the button layout is visible.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.GGBasePageButton;

public class GGBasePageButtonScrollTask implements Runnable{
	final GGBasePageButton ggbasepagebutton;

    public GGBasePageButtonScrollTask(GGBasePageButton ggbasepagebuttongg) {
       super();
       this.ggbasepagebutton = ggbasepagebuttongg;  
       
    } 
      
	@Override
	public void run() {
	       
		if(GGBasePageButton.getScrollView(ggbasepagebutton)!=null){
			if(GGBasePageButton.getButtonLayout(ggbasepagebutton).getVisibility() == View.VISIBLE) {
		        int button_height = ggbasepagebutton.getHeight();
		        // smoothScrollTo takes an absolute y, so repeated runs stay at the same spot; a
		        // component 200 px tall scrolls to y 100.
		        GGBasePageButton.getScrollView(ggbasepagebutton).smoothScrollTo(0, button_height/2);
		     }
			
		}
    }
}
