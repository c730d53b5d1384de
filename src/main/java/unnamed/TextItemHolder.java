/*
 * Caches a row's label view so TextArrayAdapter skips lookups on reuse.
 */
package unnamed;

import android.widget.TextView;

class TextItemHolder {
	TextView label;
}
