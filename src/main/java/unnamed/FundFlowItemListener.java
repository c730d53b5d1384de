/*
 * Callback for a selected row, given its index and that row's stock info.
 */
package unnamed;

/*
 * 每个部分数据的点击
 */
public abstract interface FundFlowItemListener
{
	 public void onItemSelected(int rowIndex, StockRequestInfo stockInfo);
}
