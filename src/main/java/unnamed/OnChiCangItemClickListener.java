/*
 * Single-method callback that hands the clicked ChiCangItem2 to the listener.
 */
package unnamed;

public interface OnChiCangItemClickListener {

	/**
	 * 持仓item点击事件监听器
	 */
	void onChiCangItemClick(ChiCangItem2 item);
}
