package unnamed;

/**
 * 切换tab之前的检查接口
 */
public interface TabSwitchCheck {
	/**
	 * Implementations return a boolean for a proposed switch from one tab index to another.
	 */
	boolean checkTabSwitch(int from, int to);
}
