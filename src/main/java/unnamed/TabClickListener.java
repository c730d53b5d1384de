package unnamed;

import android.view.View;

/**
 * Told when a tab of a tab bar is tapped, and when the selection moves.
 */
public interface TabClickListener {
    void onTabClick(View v, int index);

    void onTabChange(View v, int oldIndex, int newIndex);
}
