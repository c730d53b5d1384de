package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 资金刷新回调接口
 * 
 */
public interface CapitalViewCallback {

	/**
	 * 更新持仓列表
	 * @param  stocks 刷新后的持仓列表
	 */
	public void updateStockListView(ArrayList  stocks);

	/**
	 * 更新资金数据
	 * @param  data 刷新后的交易帐户资金数据
	 */
	public void updateCaptialView(Hashtable data);
	
	/**
	 * 是否需要回调更新stockListView
	 */
	public boolean isNeedUpdateStockListView();
	
	/**
	 * 请求股票行情
	 * @param content 请求的股票列表
	 */
	public void requestHangqing(String content);
}
