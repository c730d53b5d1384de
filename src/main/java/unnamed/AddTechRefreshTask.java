/*
 * Runnable that tells the adapter of the given AddTech that its data set changed.
 */
package unnamed;

import com.evtanix.android.component.AddTech;

public class AddTechRefreshTask implements Runnable {
    final AddTech tech;
    public AddTechRefreshTask(AddTech tech) {
        this.tech = tech;
    }

    @Override
	public void run() {
		AddTech.adapterOf(tech)
				.notifyDataSetChanged();
	}
}
