/*
 * Click handler that asks the given stock-apply container to show its help page, through a static
 * helper on the container class.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.apply.WeituoStockApplyContainer;

public class ApplyContainerClickListener implements View.OnClickListener {
    final WeituoStockApplyContainer container;

    public ApplyContainerClickListener(WeituoStockApplyContainer container) {
        super();
        this.container = container;
    }

    public void onClick(View view) {
        WeituoStockApplyContainer.showHelpPageOf(this.container);
    }
}
