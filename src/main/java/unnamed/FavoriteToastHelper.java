package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The favourite mark of a news page: keeps or drops the page in the favourites (ZxManager) and
 * shows its state.
 */
public class FavoriteToastHelper {

	/**
	 * Adds the page under key to the favourites, or drops it when it is there, and tells the user.
	 */
	public static void toggleFavorite(TextView markView, String title, String url, String key) {
		ZxManager manager = ZxManager.getInstance();
		boolean favored = manager.containsItem(key);
		if (favored) {
			manager.removeItem(key);
		} else {
			manager.addItem(title, url, key);
		}
		setFavoriteState(markView, !favored);
		if (markView != null) {
			ToastMaker.makeText(markView.getContext(), favored ? "已取消收藏" : "收藏成功", 2000, 1).show();
		}
	}

	public static void setFavoriteState(TextView markView, boolean favored) {
		if (markView != null) {
			markView.setSelected(favored);
			markView.setText(favored ? "已收藏" : "收藏");
		}
	}

	/**
	 * Shows the parts of the bar the page asked for: mode 1 the favourite mark, 2 the share button,
	 * 3 both; with neither the bar is hidden.
	 */
	public static void setLayoutMode(int mode, ViewGroup bar, TextView markView, View actionButton) {
		boolean mark = (mode & 1) != 0;
		boolean action = (mode & 2) != 0;
		if (markView != null) {
			markView.setVisibility(mark ? View.VISIBLE : View.GONE);
		}
		if (actionButton != null) {
			actionButton.setVisibility(action ? View.VISIBLE : View.GONE);
		}
		if (bar != null) {
			bar.setVisibility(mark || action ? View.VISIBLE : View.GONE);
		}
	}
}
