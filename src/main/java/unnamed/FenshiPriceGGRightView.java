/*
 * Lifecycle-aware view whose only active callback is parseRuntimeParam; every other lifecycle hook
 * is empty. Given an action item whose payload is an ActionContext, it applies that context to the
 * owning component. In every case it then asks the component to refresh its data.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evtanix.android.component.FenshiPriceGGRight;

public class FenshiPriceGGRightView extends View implements PageLifecycle{
	
	final FenshiPriceGGRight fenshipriceggright;

	public FenshiPriceGGRightView(FenshiPriceGGRight fenshiggpricerightevent,
			Context context) {
		super(context);
		this.fenshipriceggright = fenshiggpricerightevent;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem actionItem) {
		if (actionItem != null) {
            Object payload = actionItem.getPayload();
            if (payload instanceof ActionContext) {
                FenshiPriceGGRight.applyRuntimeParam(fenshipriceggright, (ActionContext) payload);
            }
        }
        // The refresh runs even for a null item or another payload type, using whatever parameters
        // the component already holds.
        FenshiPriceGGRight.refreshData(fenshipriceggright);
	}

}
