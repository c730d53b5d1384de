package unnamed;

/**
 * 后退按钮点击事件
 */
public interface OnBackActionListener {
	/**
	 * 点击后退
	 */
	void onBackAction();
}
