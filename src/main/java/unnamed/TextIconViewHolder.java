/*
 * References to a row's label and icon, stored in the row view's tag by TextIconAdapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class TextIconViewHolder {

	/**
	 * 标签
	 */
    TextView label;
	/**
	 * 图标
	 */
    ImageView icon;
}
