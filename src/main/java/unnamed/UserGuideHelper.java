/*
 * Decides whether a registered guide may be shown, using a per-key counter kept in the "userGuide"
 * preferences, and lets callers switch a guide off by storing -1 there.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户引导辅助类
 * 通过SharedPreference记录用户操作信息，判断当前用户是否可以显示引导，以及更新操作信息。
 */
public class UserGuideHelper {

	/*
	 * ！！！！！！！！！！！！！！！！！！！！ 
	 * App所有的新手引导及操作规则必须在此注册。
	 * ！！！！！！！！！！！！！！！！！！！！
	 */

	/**
	 * 新特性红点引导
	 */
	public static final String GUIDE_KEY_NEW_FEATURE_POINT = "key_curvebuttonredpoint";

	/**
	 * K线叠加界面引导
	 */
	public static final String GUIDE_KEY_STOCKDETAIL_CLICK_FINGER = "key_curvetechdialogguide";

	/**
	 * Only keys in this map can be shown or disabled; both current rules use mode 1 with the
	 * unlimited count -2.
	 */
	private static final Map<String, GuideRule> guideRules = new HashMap<String, GuideRule>();
	static {
		/* 注册新引导key及引导规则 */
		// 新特性红点引导
		guideRules.put(GUIDE_KEY_NEW_FEATURE_POINT, new GuideRule(1, -2));
		// K线叠加界面引导
		guideRules.put(GUIDE_KEY_STOCKDETAIL_CLICK_FINGER, new GuideRule(1, -2));
	}

	/**
	 * 判断引导是否显示 不存在对应key的引导规则时，直接返回false
	 */
	public static boolean shouldShowGuide(String key) {
		// 处理空值
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		// 获取引导规则
		GuideRule rule = guideRules.get(key);
		// 确定引导规则没有问题
		if (rule == null || rule.mode != 1) {
			return false;
		}
		// 获取引导信息
		int guideRet = PreferenceUtil.getInt(HexinApplication.getInstance(),
				"userGuide", key, 0);
		// 已经设置成禁用
		if (guideRet == -1) {
			// The -1 written by disableGuide is checked before maxCount, so it also hides
			// unlimited guides.
			return false;
		}
		// 处理未限制引导次数的引导
		if (rule.maxCount == -2) {
			// Unlimited guides return true without touching the stored counter.
			return true;
		}
		// 处理已经达到限制次数的引导
		if (guideRet >= rule.maxCount) {
			// With maxCount 3, calls that read a stored 0, 1 and 2 return true and store 1, 2 and
			// 3; the fourth call returns false.
			return false;
		}
		// 动作计数+1(通过规则检测)，并存入SP
		PreferenceUtil.putInt(HexinApplication.getInstance(), "userGuide", key,
				++guideRet);
		return true;
	}

	/**
	 * 禁用某个操作规则 不存在对应key的引导规则时，直接跳过
	 */
	public static void disableGuide(String key) {
		// 处理空值
		if (TextUtils.isEmpty(key)) {
			return;
		}
		// 获取引导规则
		GuideRule rule = guideRules.get(key);
		// 不存在对应key的引导规则时，直接跳过
		if (rule == null) {
			return;
		}
		// 存入禁用引导数值
		PreferenceUtil.putInt(HexinApplication.getInstance(), "userGuide", key, -1);
	}

}
