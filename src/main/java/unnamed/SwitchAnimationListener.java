/*
 * Finishes a page switch animation. When it ends, the image view and content container are reset
 * through Hexin.resetViews. If the page is still current, its content view then replaces whatever
 * the container holds.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.evtanix.plat.android.Hexin;

public class SwitchAnimationListener implements Animation.AnimationListener {
	final ImageView imageView;

	final BaseController page;

	final View view;

	final Hexin hexin;
	

	public SwitchAnimationListener(Hexin hexin, BaseController page, ImageView imageView, View content) {
		this.hexin = hexin;
		this.page = page;
		this.imageView = imageView;
		this.view = content;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		int pageId = page.getPageId();
		if (!Hexin.isCurrentPage(hexin, pageId)) {
			// A page that is no longer current only gets the reset, so a late animation cannot
			// overwrite the newer page's content.
			Hexin.resetViews(hexin, new View[] { imageView, hexin.contentContainer });
		} else {
			Hexin.resetViews(hexin, new View[] { imageView, hexin.contentContainer });
			hexin.contentContainer.removeAllViews();
			hexin.contentContainer.addView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
