/*
 * Callback that receives a pressed item view and an int key and returns a boolean.
 */
package unnamed;

import android.view.View;

public interface ItemPressListener {
	public boolean onItemPress(View itemView, int key);
}
