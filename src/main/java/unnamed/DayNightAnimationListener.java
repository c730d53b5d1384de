/*
 * Listens to the day/night switch animation: when it ends, the listener hides the animating view,
 * releases a cached bitmap resource and then notifies the view's end listener.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.evtanix.android.component.firstpage.FirstPageSwitchDayNightAnimation;
import com.evtanix.middleware.cache.BitmapCacheManager;

public class DayNightAnimationListener implements Animation.AnimationListener{
	
	final FirstPageSwitchDayNightAnimation animation;
	
	public DayNightAnimationListener(FirstPageSwitchDayNightAnimation animation) {
		this.animation = animation;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		Logger.info("FirstPageSwitchAdyNightAnimation", "动画开始执行！！！");
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Logger.info("FirstPageSwitchAdyNightAnimation", "动画结束！！！");
		// The view is hidden and the cached resource released before onUpdate runs, so that
		// callback already sees both done.
		this.animation.setVisibility(View.GONE);
		BitmapCacheManager.getInstance().recycleResource(1795001);
		this.animation.getAnimationEndListener().onUpdate();
	}
}
