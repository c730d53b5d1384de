package unnamed;

import android.app.Activity;

import com.evtanix.plat.android.LoginAndRegisterActivity;

/**
 * Transition helper 
 */
public class ActivityTransitionHelper {

	final LoginAndRegisterActivity activity;
	
	public ActivityTransitionHelper(final LoginAndRegisterActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 使用动画显示当前界面。
	 * 
	 * @param fromActivity from activity
	 * @param inAnim transition arguments, animation in
	 * @param outAnim transition arguments, animation out
	 */
	public void overridePendingTransition(final Activity fromActivity, final int inAnim, final int outAnim) {
		// Only takes effect when called right after startActivity or finish on fromActivity.
		fromActivity.overridePendingTransition(inAnim, outAnim);
	}
	
}
