package unnamed;

/**
 * 通知Vip状态的接口
 */
public interface VipStateListener {
	/**
	 * 通知VIP状态
	 * 
	 * @param vs
	 *            1:vip用户，2:非vip用户
	 */
	void notifyVipState(int vs);
}
