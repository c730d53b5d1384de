/*
 * Runnable that gives the fund flow component's view the parsed amounts and tells its unit
 * listener which unit (万 or 亿) they are in.
 */
package unnamed;

import com.evtanix.android.component.fenshitab.component.FundFlowComponent;

public class FundFlowUpdateTask implements Runnable
{
    final FundFlowComponent component;
    final FundFlowData flowData;
    final int unit;

    public FundFlowUpdateTask( FundFlowComponent component, FundFlowData flowData, int i )
    {
        this.component = component;
        this.flowData = flowData;
        this.unit = i;
    }


    @Override
    public void run()
    {
        // Both must be present, so the amounts and their unit are applied together or not at all.
        if ( FundFlowComponent.getFundFlowView( this.component ) == null || FundFlowComponent.getUnitChangeListener( this.component ) == null )
        {
            return;
        }

        FundFlowComponent.getFundFlowView( this.component ).setFlowData( this.flowData );
        FundFlowComponent.getUnitChangeListener( this.component ).onUnitChanged( this.unit );
    }
}
