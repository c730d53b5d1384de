/*
 * Caches the five text views of one XQ row so XQAdapter can reuse them.
 */
package unnamed;

import android.widget.TextView;

public class XQViewHolder {

	TextView nameView;
	TextView codeView;
	TextView priceTextView;
	TextView changeTextView;
	TextView quoteView;
	
}
