package unnamed;

import android.view.View;

/**
 * Told when a StockOptionColorfullTextView is tapped.
 */
public interface OnColorfulTextClickListener {

    /**
     * @param position the position of the tapped view in its row of tabs
     */
    void OnTextViewClick(int position);

    void onTexeViewClick(View view);
}
