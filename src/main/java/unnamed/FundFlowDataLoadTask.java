/*
 * Runnable that stores one result table in the component's data cache under key. Once the
 * component reports its data complete, it merges all cached tables into one table. That table is
 * wrapped in a FundFlowDataModel and set on the component's fund flow view.
 */
package unnamed;

import com.evtanix.android.component.hangqing.BanKuaiFundFlowComponent;

public class FundFlowDataLoadTask implements Runnable
{
	final BanKuaiFundFlowComponent component;
	
	final String key;
	final HangQingTableData data;
	
	public FundFlowDataLoadTask(BanKuaiFundFlowComponent component,String key,HangQingTableData data){
		this.component = component;
		this.key = key;
		this.data = data;
	}

    @Override
    public void run() {
    	BanKuaiFundFlowComponent.getDataCache(component).put(key, data);
    	// Until every expected piece is in the cache, a run only stores its table and the view
    	// keeps its old model.
    	if(BanKuaiFundFlowComponent.isDataComplete(component)) {
    		HangQingTableData tableData = BanKuaiFundFlowComponent.mergeData(component, BanKuaiFundFlowComponent.getDataCache(component));
    		FundFlowDataModel dataModel = new FundFlowDataModel(tableData);
    		BanKuaiFundFlowComponent.getFundFlowView(component).setFundFlowDataModel(dataModel);
    	}
    }
}
