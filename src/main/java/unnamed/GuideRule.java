/*
 * Holds a guide's execution mode and its maximum count, both set once by the constructor.
 */
package unnamed;

/**
 * 用户引导规则类
 */
class GuideRule {
	/* 规则执行模式 */
	int mode;
	/* 最大规则执行数 */
	int maxCount;

	public GuideRule(int mode, int maxCount) {
		this.mode = mode;
		this.maxCount = maxCount;
	}
}
