package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View calls that exist from API 16 (Jelly Bean) on.
 */
public class ViewApi16Helper {

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

	public static void setBackground(View view, Drawable background) {
		view.setBackground(background);
	}
}
