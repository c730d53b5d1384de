package unnamed;

public interface PriceSelectListener {
	/**
	 * 
	 * @param price 选中的价格
	 */
	public void notifySelectPrice(String price);
}
