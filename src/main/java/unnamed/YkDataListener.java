package unnamed;

/**
 * Called with one YkData per arrival, keyed by stock code.
 */
public interface YkDataListener {
	/**
	 * 收到浮动盈亏和盈亏率数据的回调
	 * 
	 * @param data
	 */
	public void onYkDataArrive(YkData data);
}
