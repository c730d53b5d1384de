package unnamed;

/**
 * 是否显示盈亏资产信息发生变换的回调函数
 */
public interface ZCInfoChangeListener {

	/**
	 * 是否显示盈亏资产信息发生变换
	 * @param isShow 是否显示
	 */
	void notifyShowZCInFoChange(boolean isShow);
}
