/*
 * Runnable that refreshes the button component's layout when it runs, so the refresh can be posted
 * to a view or a handler.
 */
package unnamed;

import com.evtanix.android.component.GGBasePageButton;

public class GGBasePageButtonRefreshTask implements Runnable{
	final GGBasePageButton ggbasepagebutton;

    public GGBasePageButtonRefreshTask(GGBasePageButton ggbasepagebuttongg) {
       super();
       this.ggbasepagebutton = ggbasepagebuttongg;  
       
    } 
     
   	@Override
   	public void run() {
   		GGBasePageButton.refreshLayout(ggbasepagebutton);
   	}
}
